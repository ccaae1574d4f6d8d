/*
 * Wraps a CallBackListener so a caller can hold one object and report a finished task as a Boolean
 * flag, a JSON response, or a JSON response with a type; each overload passes straight to the
 * matching listener method.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import org.json.JSONObject;

public class OnTaskCompleted {
    CallBackListener listener;

    public OnTaskCompleted(CallBackListener listener) {

        this.listener=listener;
    }

    public void onTaskCompleted(JSONObject response)
    {
        listener.onTaskCompleted(response);
    }

    public void onTaskCompleted(JSONObject response,String Type)
    {
        listener.onTaskCompleted(response,Type);
    }

    public void onTaskCompleted(Boolean flagAfterTask){

        listener.onTaskCompleted(flagAfterTask);
    }

    public interface CallBackListener{
        void onTaskCompleted(Boolean flagAfterTask);
        void onTaskCompleted(JSONObject response, String Type);
        void onTaskCompleted(JSONObject response);
    }

}
