/*
 * Detects the soft keyboard appearing by watching the height of the visible window frame on every
 * layout pass. A drop of more than 200 pixels counts as the keyboard showing and calls the
 * listener. A rise of more than 200 pixels counts as it hiding and only moves the baseline.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityWatcher {

  View decorView;

  /**
   * 0 means no baseline yet, and the first layout pass sets it.
   */
  int lastHeight;

  /**
   * May be set at any time. While it is null, a show is still detected and the baseline updated,
   * but nothing is called.
   */
  public OnKeyboardListener listener;

  public KeyboardVisibilityWatcher(Activity activity) {
    this.decorView = activity.getWindow().getDecorView();
    this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public final void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int rHeight = rect.height();
                System.out.println(String.valueOf(rHeight));

                if (lastHeight == 0) {
                  lastHeight = rHeight;
                  return;
                }

                if (lastHeight == rHeight) {
                  return;
                }

                // For example, a baseline of 1800 and a new height of 1000 is a drop of 800, so
                // the listener fires and the baseline becomes 1000. Changes of 200 or less keep
                // the old baseline, so going 1800, 1650, then 1550 fires on the third layout pass.
                if (lastHeight - rHeight > 200) {
                  // 显示
                  if (listener != null) {
                    listener.onKeyboardShown();
                  }
                  lastHeight = rHeight;
                } else if (rHeight - lastHeight > 200) {
                  // 关闭
                  lastHeight = rHeight;
                }
              }
            });
  }

  /**
   * A listener for keyboard visibility
   */
  public interface OnKeyboardListener {

    void onKeyboardShown();
  }
}
