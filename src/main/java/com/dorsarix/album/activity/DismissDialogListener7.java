/*
 * Dialog button handler whose only action is dismissing the dialog that raised the click,
 * whichever button was pressed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener7
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteTagClickListener listener;

    DismissDialogListener7(DeleteTagClickListener deletetagclicklistener)
    {
        super();
        listener = deletetagclicklistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
