/*
 * Supplies a rounded-rectangle outline whose top edge starts 10dp down. This matches the front
 * layer of the slots box background, so the elevation shadow follows that card rather than the
 * full view.
 */
package unnamed

import android.annotation.TargetApi
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import com.talvevan.fazonplus.ScreenDimens.get10dp
import com.talvevan.fazonplus.ScreenDimens.get10dpf

    internal class RoundRectOutlineProvider : ViewOutlineProvider() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, get10dp(), view.width, view.height, get10dpf())
        }
    }
