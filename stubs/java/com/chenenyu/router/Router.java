/*
 * Stand-in of the router library com.chenenyu.router (not served by a registry): only the members
 * that this app calls. A route is the name of an activity class; it is started with the given
 * extras and flags, for a result when a request code is given, from the activity or fragment
 * given. An unknown route is logged and nothing starts.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public final class Router {
    private static final String TAG = "Router";

    private Router() {
    }

    public static Request build(String route) {
        return new Request(route);
    }

    /** One navigation: the route with its extras, flags and request code. */
    public static final class Request {
        private final String route;
        private final Bundle extras = new Bundle();
        private int flags;
        private int requestCode = -1;

        Request(String route) {
            this.route = route;
        }

        public Request with(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public Request with(String key, Object value) {
            extras.putSerializable(key, (Serializable) value);
            return this;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        public void go(Context context) {
            Intent intent = intent(context);
            if (intent == null) {
                return;
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        public void go(Fragment fragment) {
            Intent intent = intent(fragment.getActivity());
            if (intent != null) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }

        private Intent intent(Context context) {
            Class<?> target;
            try {
                target = Class.forName(route);
            } catch (ClassNotFoundException e) {
                target = null;
            }
            if (target == null || !Activity.class.isAssignableFrom(target)) {
                Log.w(TAG, "no activity for route " + route);
                return null;
            }
            return new Intent(context, target).putExtras(extras).addFlags(flags);
        }
    }
}
