/*
 * Lets ChatActivity.pickMedia run only with WRITE_EXTERNAL_STORAGE granted. pickMediaWithCheck
 * runs it at once when granted; otherwise it shows the activity's rationale dialog or asks the
 * system directly. onRequestPermissionsResult then runs pickMedia when the answer under request
 * code 0 is a grant. The rationale path hands out a PickMediaPermissionRequest that asks again on
 * proceed.
 */
package com.jalrelio.edgar.presentation.activities;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Define el comportamiento con las permisiones de ChatActivity.

final class ChatActivityPermissionsDispatcher {

  /**
   * The activity must forward permission answers with this code through
   * onRequestPermissionsResult; any other code is ignored.
   */
  private static final int REQUEST_PICKMEDIA = 0;

  private static final String[] PERMISSION_PICKMEDIA = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

  //Constructor privado para no instanciar esta clase
  private ChatActivityPermissionsDispatcher() {
  }

  static void pickMediaWithCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKMEDIA)) {
      target.pickMedia();
    } else {
      // On this path the system request waits until the user agrees in the rationale dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKMEDIA)) {
        target.showRationaleForWritingExternalStorage(new PickMediaPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PICKMEDIA, REQUEST_PICKMEDIA);
      }
    }
  }

  static void onRequestPermissionsResult(ChatActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PICKMEDIA:
        // For apps targeting below Android 6 the grant results are not relied on; the actual
        // permission state is checked, and nothing happens without it.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKMEDIA)) {
              return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickMedia();
          return;
        }
        break;
      default:
        break;
    }
  }

  //Clase Contenedor para metodos de permiso
  private static final class PickMediaPermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending dialog does not keep a finished activity alive; proceed does
     * nothing once it is gone.
     */
    private final WeakReference<ChatActivity> weakTarget;

    private PickMediaPermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<ChatActivity>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PICKMEDIA, REQUEST_PICKMEDIA);
    }

    /**
     * Declining in the dialog drops the request, so pickMedia is not called.
     */
    @Override
    public void cancel() {
    }
  }
}
