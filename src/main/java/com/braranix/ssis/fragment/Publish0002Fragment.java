/*
 * Supplies the criteria string "0002" to the base publish fragment.
 */
package com.braranix.ssis.fragment;

public class Publish0002Fragment extends Basepublishfragment {


    @Override
    protected String getServerCriteria() {
        return "0002";
    }

}
