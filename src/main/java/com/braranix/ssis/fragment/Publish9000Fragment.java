/*
 * Supplies the criteria string "9000" to the base publish fragment.
 */
package com.braranix.ssis.fragment;

public class Publish9000Fragment extends Basepublishfragment {


    @Override
    protected String getServerCriteria() {
        return "9000";
    }

}
