/*
 * Saves an SDKUser as JSON in a private app file and reads it back. saveUserData serializes the
 * user with JsonUtils and overwrites the file at filesDir/packageName/filename.json, creating the
 * folder and file first. getUserData rebuilds the same path, so both calls need the same filename
 * and a context of the same package. The file is read only when no user is passed in and
 * BaseInfo.gSessionObj has a non-empty uname; otherwise the passed value is returned unchanged.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class UserUtils {

    /**
     * Returns false only when opening or writing the stream throws; a failed createNewFile is only
     * printed, and the write attempt then decides the result.
     */
    public static boolean saveUserData(String filename,SDKUser user, Context context){
        String info = JsonUtils.toJson(user);
        BufferedWriter writer = null;
        // Files go in a subfolder named after the package, e.g.
        // filesDir/com.example.game/user.json for the filename "user".
        String fileParent = context.getFilesDir().getAbsolutePath()+"/"+context.getPackageName();
        File file_parent = new File(fileParent);
        File file = new File(fileParent+ "/" +filename+".json");
        if (!file_parent.exists()) {
            file_parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Passing false opens the file in truncate mode, so each save replaces the whole
            // previous JSON instead of appending to it.
            writer = new BufferedWriter( new OutputStreamWriter( new FileOutputStream(file,false),"UTF-8") ); //参数2指,是否以append模式往文件中追加
            writer.write(info);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if(writer!=null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        Log.e("save user success!");
        return true;
    }

    public static SDKUser getUserData(String filename, Context context, SDKUser gUserBaseInfo){
        SDKUser mUserBaseInfo = null;
        // With a non-null gUserBaseInfo it is returned as is, and with no user and no logged-in
        // session the result is null; the saved file is consulted only in the remaining case.
        if ( gUserBaseInfo == null &&( BaseInfo.gSessionObj != null && BaseInfo.gSessionObj.getInfo() != null
                && !TextUtils.isEmpty( BaseInfo.gSessionObj.getInfo().getUname() ))){//检测用户是否有了登录状态才进行搜索
            String fileParent = context.getFilesDir().getAbsolutePath()+"/"+context.getPackageName();
            String file = fileParent+ "/" +filename+".json";
            File file_parent = new File(fileParent);
            if( !file_parent.exists() )return null;
            else{
                File mfile = new File(file);
                if(!mfile.exists()) return null;
                else{
                    String laststr = "";
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
                        String tempString = null;
                        // Lines are joined without separators, which keeps valid JSON intact
                        // because line breaks there can only be whitespace between tokens.
                        while ((tempString = reader.readLine()) != null) {
                            laststr += tempString;
                        }
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // An empty or unreadable file leaves laststr empty, so null is returned
                    // instead of passing an empty string to the parser.
                    if(!TextUtils.isEmpty( laststr))
                        mUserBaseInfo = JsonUtils.fromJson(laststr, SDKUser.class);
                    if(mUserBaseInfo == null) return null;
                }
            }
        }
        else mUserBaseInfo = gUserBaseInfo;
        return mUserBaseInfo;
    }

}
