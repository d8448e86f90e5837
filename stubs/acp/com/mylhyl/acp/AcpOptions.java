/*
 * Stand-in for the unserved library com.mylhyl.acp (runtime permissions): AcpOptions, the
 * permissions one Acp.request asks for, made with AcpOptions.Builder.
 */
package com.mylhyl.acp;

public class AcpOptions {

    private final String[] mPermissions;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {

        private String[] mPermissions = new String[0];

        /** The permissions to ask for (Manifest.permission names). */
        public Builder setPermissions(String... permissions) {
            mPermissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
