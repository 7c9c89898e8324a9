/*
 * Keeps the signed-in user's session in a private shared-preferences file, reached through static
 * fields that getAPP must set before any other method runs. getAPP opens the file, makes a fresh
 * editor and returns the application object. Sign-in code writes through editSharePrefs and
 * commits. isLoggedIn, getHeader and getUserDetails read the stored values back.
 */
package com.jaldeMex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class JaldeMexApplication extends Application {

    private static SharedPreferences.Editor editor = null;
    private static SharedPreferences userInfo;

    private static final String USER_PREF = "user_pref";


    public final static String PREF_USERID = "user_id";
    public final static String PREF_TOKEN = "token";
    public final static String PREF_FIRST_NAME = "firstname";
    public final static String PREF_LAST_NAME = "lastname";
    public final static String PREF_IMAGE = "image";
    public final static String PREF_POINTS = "points";
    public final static String PREF_ISLOGIN = "islogin";

    /**
     * Returns the editor made by the latest getAPP call. Nothing it holds is saved until the
     * caller commits.
     */
    public SharedPreferences.Editor editSharePrefs() {
        return editor;
    }

    public static JaldeMexApplication getAPP(Context context) {
        userInfo = context.getSharedPreferences(USER_PREF,
               Context.MODE_PRIVATE);
        editor = userInfo.edit();
        return (JaldeMexApplication) context.getApplicationContext();
    }

    public boolean isLoggedIn(){return userInfo.getBoolean(PREF_ISLOGIN,false);}

    /**
     * Element 0 is the user id and element 1 the token, each "" when absent. Callers pick them by
     * index.
     */
    public String[] getHeader(){

        return new String[]{userInfo.getString(PREF_USERID,""),userInfo.getString(PREF_TOKEN,"")};
    }
    /**
     * Removes every stored key and commits at once, so isLoggedIn then returns false.
     */
    public void clearPrefrance(){

        editor.clear();
        editor.commit();
    }

    public HashMap<String,String> getUserDetails(){

        HashMap<String,String> user=new HashMap<>();
        // NAME joins first and last name with a space, so with neither stored it is " ".
        user.put("NAME",userInfo.getString(PREF_FIRST_NAME,"")+" "+userInfo.getString(PREF_LAST_NAME,""));
        user.put("FName",userInfo.getString(PREF_FIRST_NAME,""));
        user.put("LName",userInfo.getString(PREF_LAST_NAME,""));
        user.put("IMAGE",userInfo.getString(PREF_IMAGE,""));
        user.put("POINTS",userInfo.getString(PREF_POINTS,""));

        return user;
    }

}
