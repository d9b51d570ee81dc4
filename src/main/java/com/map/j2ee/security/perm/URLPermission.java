package com.map.j2ee.security.perm;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.perm.exception.URLException;
import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Permission over a URL name read as a Perl5 pattern, carrying a set of action tokens; equality
 * and hash use only name and the raw action string, so equal sets written in a different order are
 * not equal.
 */
public class URLPermission extends Permission implements Comparable{
    //Constants for permissions for HTTP(P)S protocols
    public static final String READ = "read";
    public static final String UPDATE = "update";
    public static final String CREATE = "create";
    public static final String DELETE = "delete";
    private String name; //Nombre del permiso
    private String actions; //Conjunto de acciones del permiso
    /**
     * Filled by setActionsArray and only ever appended to, so calling init on an instance that
     * already holds actions keeps the old tokens as well.
     */
    private ArrayList actionsArray = new ArrayList();
    private ArrayList paramsArray;

    /**
     * Constructor del permiso
     * @param aName nombre del permiso
     */
    public URLPermission(String aName) {
        super(aName);
        name = aName;
        // Empty actions with an empty actionsArray: implies then accepts only permissions that
        // carry no action tokens, besides an exact equal.
        actions="";
    }
    
    /**
     * Constructor del permiso con valor vo
     * @param aPermVO PermissioVO con el nombre del permiso sobre el que montar el URLPermission
     */
    public URLPermission(PermissionVO aPermVO) {
        super(aPermVO.getName());
        name = aPermVO.getName();
        actions = aPermVO.getAction();
        setActionsArray(actions);
    }
    
    /**
     * Constructor del permiso con valor vo
     * @param aPermVO PermissioVO con el nombre del permiso sobre el que montar el URLPermission
     * @param anAccion anAccion string con la accion del permiso
     */
    public URLPermission(PermissionVO aPermVO, String anAccion) {
        super(aPermVO.getName());
        name = aPermVO.getName();
        actions = anAccion;
        setActionsArray(anAccion);
    }
    
    /**
     * Constructor del permiso (POJO)
     * @param aName String con el nombre del permiso
     * @param anAction String con la accion del permiso
     */
    public URLPermission(String aName, String anAction) {
        super(aName);
        name = aName;
        actions = anAction;
        setActionsArray(anAction);
    }
   
    /**
     * Inicializacion del objeto URLPermission
     * @param aName String con el nombre del permiso
     * @param anAction String con la accion del permiso
     * @param aRequest HttpServletRequest
     * @param aHashDef Map el mapa con las definiciones de los permisos
     * @throws URLException {@link URLException}
     */
    public void init(String aName, String anAction, HttpServletRequest aRequest, Map aHashDef) throws URLException {
        name = aName;
        actions = anAction;
        
        //Compruebo que todos los parametros que tenga que tener el permiso estan
        if (aHashDef != null){
            if (aHashDef.get(name) != null) {
                // The token split is skipped when the container returns a parameter map; names are
                // gathered by enumeration only when that map is null.
                if (aRequest.getParameterMap()== null) {
                    List requestParamNames = new ArrayList();
                    
                    //Recorrer los parametros
                    Enumeration en = aRequest.getParameterNames();
                    while(en.hasMoreElements()) {
                        requestParamNames.add(en.nextElement());
                    }
                    
                    // Every parameter the definition requires for this action must be present by
                    // name; their values are never checked.
                    if (!requestParamNames.containsAll(((URLDefinitionVO)aHashDef.get(name)).getURLParamsFor(anAction)))
                        throw new URLException("errors.parameters");
                } else {
                    Set requestParamNames = aRequest.getParameterMap().keySet();
                    //Segunda opcion, obtener el mapa de parametros               
                    if (!requestParamNames.containsAll(((URLDefinitionVO)aHashDef.get(name)).getURLParamsFor(anAction)))
                    throw new URLException("errors.parameters");
                }
            }
        }
        // Tokens are added after the parameter check, so a failed check leaves actionsArray as it
        // was before.
        setActionsArray(actions);
    }
    
    /**
     * Retorna la accion del permiso
     * @return String con a accion del permiso
     */
    public String getActions() {
        return actions;
    }
    
    /**
     *@see java.lang.Object#equals(Object)
     */
    public boolean equals(Object anObject) {
        // A null action string on either side throws here rather than returning false.
        if ((anObject instanceof URLPermission) && ((URLPermission)anObject).getActions().equals(getActions()) && ((URLPermission)anObject).getName().equals(getName()))
            return true;
        return false;
    }
    
    /**
     *@see java.lang.Object#hashCode()
     */
    public int hashCode() {
        String tmpStr = getName()+getActions();
        return tmpStr.hashCode();
    }
    
    /**
     * @see java.security.Permission#implies(java.security.Permission)
     */
    public boolean implies(Permission aPermission) {
        // A pattern name with the exact same action string is accepted here without any pattern
        // matching.
        if (equals(aPermission))
            return true;
        if (!(aPermission instanceof URLPermission))
            return false;
        if (!nameImplies(((URLPermission)aPermission).getName()))
            return false;
        
        ArrayList tmpAList = new ArrayList();
        // Split on whitespace by default, while setActionsArray splits on SEPARATOR_TOKEN; with a
        // different separator, "read,update" stays one token and then has to match a whole stored
        // token.
        StringTokenizer tmpStrTok = new StringTokenizer(aPermission.getActions());
        while (tmpStrTok.hasMoreTokens())
            tmpAList.add(tmpStrTok.nextToken());
        
        Iterator i = tmpAList.iterator();
        String tmpExternAction; //Aqui anotaré las acciones de la petición que va incluida en aPermission
        while (i.hasNext()) {
            tmpExternAction = (String)i.next();
            if (!actionsArray.contains(tmpExternAction)) { //Si el permiso guardado no tiene esa accion
                // An update grant also covers read: stored "update" accepts a request for "read",
                // but stored "read" does not accept "update".
                if (!(tmpExternAction.equals(URLPermission.READ) && (actionsArray.contains(URLPermission.UPDATE)))) //Y además no es 'read' con perms 'update'
                    return false;
            }
        }
        
        return true;
    }
    
    /**
     * The name is an exact string or a Perl5 pattern; an uncompilable pattern grants nothing
     * instead of throwing.
     */
    private boolean nameImplies(String aName) {
        if (getName().equals(aName))
            return true;
        
        //El nombre del permiso se interpreta como expresion regular Perl5
        PatternCompiler compiler = new Perl5Compiler();
        PatternMatcher matcher = new Perl5Matcher();
        Pattern pattern;
        try {
            pattern = compiler.compile(getName());
        } catch (MalformedPatternException e1) {
            return false;
        }
        // contains already matches anywhere in the string, so a pattern "/admin" also accepts
        // "/x/admin/y" unless it is anchored; matches only adds the whole-string case.
        if (matcher.contains(aName, pattern) || matcher.matches(aName, pattern))
            return true;
        return false;
    }
    
    private void setActionsArray(String anActStr) {
        StringTokenizer StrTok = new StringTokenizer(anActStr, SecurityConstants.SEPARATOR_TOKEN.toString());
        while (StrTok.hasMoreTokens())
            actionsArray.add(StrTok.nextToken());
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object arg0) {
        // Orders by hashCode alone, so two different permissions whose name+actions strings
        // collide compare as 0.
        int iRes = Integer.compare(this.hashCode(), arg0.hashCode());
        if (iRes < 0) return -1;
        if (iRes == 0) return 0;
        return 1; 
    }
}
