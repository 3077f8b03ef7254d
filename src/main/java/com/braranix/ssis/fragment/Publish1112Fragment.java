/*
 * Supplies the criteria string "1112" to the base publish fragment.
 */
package com.braranix.ssis.fragment;

public class Publish1112Fragment extends Basepublishfragment {


    @Override
    protected String getServerCriteria() {
        return "1112";
    }

}
