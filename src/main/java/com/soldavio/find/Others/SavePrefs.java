/*
 * Stores one object per class as JSON in a private SharedPreferences file named after the class's
 * full name, under the single key DATA. save overwrites that entry with a synchronous commit, load
 * parses it back into the class given to the constructor, and clear empties the file.
 */
package com.soldavio.find.Others;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SavePrefs<T> {

    private String USER_PREFS_FILE_NAME;
    private final String DATA = "DATA";
    private SharedPreferences prefs;
    private Class<?> cls;

    public SavePrefs(Activity activity, Class<?> cls){
        this.cls = cls;
        USER_PREFS_FILE_NAME = cls.getName();
        prefs = activity.getSharedPreferences(USER_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public SavePrefs(Context activity, Class<?> cls){
        this.cls = cls;
        USER_PREFS_FILE_NAME = cls.getName();
        prefs = activity.getSharedPreferences(USER_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void save(T src) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(src);
        editor.putString(DATA, json);
        editor.commit();
    }

    public T load() {
        // With no saved entry, the default empty string makes Gson return null.
        String json = prefs.getString(DATA, "");
        Gson gson = new Gson();
        return gson.fromJson(json, (Type) cls);
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
