/*
 * Supplies the criteria string "0001" to the base publish fragment.
 */
package com.braranix.ssis.fragment;

public class Publish0001Fragment extends Basepublishfragment {


    @Override
    protected String getServerCriteria() {
        return "0001";
    }

}
