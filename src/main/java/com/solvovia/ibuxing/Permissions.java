package com.solvovia.ibuxing;

public final class Permissions {
    public static final class JPush {
        /**
         * The full permission name, prefixed with the application id com.solvovia.ibuxing.
         */
        public static final String MESSAGE = "com.solvovia.ibuxing.permission.JPUSH_MESSAGE";
    }
}
