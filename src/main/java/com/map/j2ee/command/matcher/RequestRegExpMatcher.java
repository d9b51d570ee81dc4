/*
 * Matches a request parameter against a Perl 5 regular expression using Apache ORO. The config's
 * object must be "parameter", and its attribute names the parameter to test. Any other object, a
 * missing parameter, no match or a malformed pattern gives null.
 */
package com.map.j2ee.command.matcher;

import com.map.j2ee.command.context.RequestContext;

import org.apache.log4j.Logger;
import org.apache.oro.text.perl.MalformedPerl5PatternException;
import org.apache.oro.text.perl.Perl5Util;

public class RequestRegExpMatcher extends RequestBaseMatcher{
    static private Logger logger = Logger.getLogger(com.map.j2ee.command.matcher.RequestRegExpMatcher.class.getName());

    public String[] match( RequestContext aRequest,String aPattern){
        if (config.getObject().equals("parameter")){
            String value=(String)aRequest.getParameter(config.getAttribute());
            if (value==null){
                return null;
            }

            Perl5Util util = new Perl5Util();
            try{
                // The pattern is wrapped in slashes to form Perl match syntax. On success the
                // array holds group 0, the whole match, then each capture group, so "^cmd(\d+)" on
                // "cmd42" gives ["cmd42", "42"].
                boolean matches= util.match("/"+aPattern+"/",value);
                if (!matches) return null;
                else{
                    int groupsLength=util.groups();
                    String[] tmpGroups=new String[groupsLength];
                    for (int iCnt=0;iCnt < groupsLength;iCnt++){
                        tmpGroups[iCnt]=util.group(iCnt);
                    }
                    return tmpGroups;
                }

            }catch (MalformedPerl5PatternException e){
                logger.error("Error",e);
            }
            return null;
        }else return null;

    }

    public static void main(String [] params){
        Perl5Util util = new Perl5Util();
        boolean matches=util.match("/^(XMLGW.XMLPRE)\\((.*)\\)$/","XMLGW.XMLPRE()");
        if (logger.isInfoEnabled()){
            logger.info("MATCHES=" + matches);
        }
    }
}
