/*
 * Runnable that, when run, shows the soft keyboard for the activity's phone number field.
 */
package com.dorsarix.album.activity;

class LookforFamilyRefresher implements Runnable {

  final LookforFamily1Activity activity;

  LookforFamilyRefresher(LookforFamily1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.showKeyboard(activity.phoneEdit);
  }

}
