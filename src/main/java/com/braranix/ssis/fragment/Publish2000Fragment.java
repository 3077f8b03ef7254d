/*
 * Supplies the criteria string "2000" to the base publish fragment.
 */
package com.braranix.ssis.fragment;

public class Publish2000Fragment extends Basepublishfragment {


    @Override
    protected String getServerCriteria() {
        return "2000";
    }

}
