/*
 * Stand-in for Struts-Layout's CrumbsTag (fr.improve.struts.taglib.layout.crumb), which no registry
 * serves: a panel holding a breadcrumb trail. Each step asks needSeparator() (false for the first),
 * which also moves to the next level (1 for the first step, 2 for the second...).
 */
package fr.improve.struts.taglib.layout.crumb;

import fr.improve.struts.taglib.layout.PanelTag;

public class CrumbsTag extends PanelTag {

    private String separator = "&gt;";
    private int level;

    /** Whether a separator goes before the next step; moves to the next level. */
    public boolean needSeparator() {
        return level++ > 0;
    }

    /** Level of the current step, from 1. */
    public int getLevel() {
        return level;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    protected void reset() {
        super.reset();
        level = 0;
    }
}
