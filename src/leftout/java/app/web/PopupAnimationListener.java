// The fragment library's animation listener, merged into PopupAnimationListener (mode 6);
// nothing constructs it, so it stays out of the build.

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d_2;
import androidx.fragment.app.e_2;
import androidx.fragment.app.y0_2;

    public PopupAnimationListener(y0_2 fm, ViewGroup v, e_2 op) {
        // Mode 6 picks the default branches below, which use view and owner. The fm argument is
        // not stored.
        this.mode = 6;
        this.view = v;
        this.owner = op;
    }

            default: {
                // A null animation makes getClass throw before anything is posted or logged.
                animation.getClass();
                // On animation end, a d_2 built from 0, the container and the operation is posted
                // to the view, so it runs on a later turn of the view's thread and not inside this
                // callback.
                d_2 d_22 = new d_2(0, (ViewGroup)this.view, (e_2)this.owner);
                ((View)this.view).post((Runnable)d_22);
                if (!FragmentManager.isLoggingEnabled(2)) break;
                // The appended reference is null, so the message reads "Animation from operation
                // null has ended." and is written only when verbose level 2 is enabled.
                Log.v("FragmentManager", new StringBuilder("Animation from operation ").append((Object)null)
                        .append(" has ended.").toString());
            }

            default: {
                // mode 6 only rejects a null animation here. The other modes ignore repeat events.
                animation.getClass();
                break;
            }

            default: {
                animation.getClass();
                if (!FragmentManager.isLoggingEnabled(2)) break;
                Log.v("FragmentManager", new StringBuilder("Animation from operation ").append((Object)null)
                        .append(" has reached onAnimationStart.").toString());
            }
