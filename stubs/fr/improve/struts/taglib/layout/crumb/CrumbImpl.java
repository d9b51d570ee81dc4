/*
 * Stand-in for Struts-Layout's CrumbImpl (fr.improve.struts.taglib.layout.crumb), which no registry
 * serves: a breadcrumb step as a bean.
 */
package fr.improve.struts.taglib.layout.crumb;

public class CrumbImpl implements Crumb {

    private String link;
    private String target;
    private String key;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
