/*
 * Holds the supplier and three groups of parts. Counts are strings, so they must be parsed before
 * any arithmetic; Integer.parseInt("12") gives 12, and text that is not a number throws
 * NumberFormatException.
 */
package com.braranix.ssis.bean;

/**
 * The power-station parts of a published order (supplier, modules, inverters, distribution box);
 * data.powerstationPart is null while none are saved.
 */
public class Publishparts {
    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null while no parts are saved, so it must be checked before reading any part.
         */
        private PowerstationPartBean powerstationPart;

        public PowerstationPartBean getPowerstationPart() {
            return powerstationPart;
        }

        public static class PowerstationPartBean {
            private String systemSupplier;
            private String moduleName;
            private String moduleType;
            /**
             * A string, not a number, like inverterCount.
             */
            private String moduleCount;
            /**
             * Inverters have a name and a count but no type, unlike the modules and the
             * distribution box.
             */
            private String inverterName;
            private String inverterCount;
            /**
             * The box has a name and a type but no count.
             */
            private String distributionBoxName;
            private String distributionBoxType;

            public String getSystemSupplier() {
                return systemSupplier;
            }

            public String getModuleName() {
                return moduleName;
            }

            public String getModuleType() {
                return moduleType;
            }

            public String getModuleCount() {
                return moduleCount;
            }

            public String getInverterName() {
                return inverterName;
            }

            public String getInverterCount() {
                return inverterCount;
            }

            public String getDistributionBoxName() {
                return distributionBoxName;
            }

            public String getDistributionBoxType() {
                return distributionBoxType;
            }
        }
    }
}
