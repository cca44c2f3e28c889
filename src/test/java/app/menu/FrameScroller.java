/*
 * Shadows Scroller so that each computeScrollOffset call moves the scroll's start 16 ms earlier
 * before the real computation runs. Repeated polls therefore finish a scroll even though the
 * looper clock stands still.
 */
package app.menu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's clock for a {@link Scroller}: Robolectric's clock stands still while the main looper
 * runs, so a scroll polled by a runnable that posts itself again (ultra-ptr's pull-to-refresh
 * header) would never end; here each poll lets one frame (16 ms) of the scroll pass, as a
 * device's clock does between two posts.
 */
@Implements(Scroller.class)
public class FrameScroller {

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        ScrollerReflector scroller = reflector(ScrollerReflector.class, real);
        // Moving the start back is the same as 16 ms passing: a 250 ms scroll is still running
        // after 15 polls (240 ms) and ends on the 16th (256 ms).
        scroller.setStartTime(scroller.getStartTime() - 16);
        // @Direct calls Scroller's own method rather than this shadow, so the call does not
        // recurse.
        return scroller.computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {

        @Direct
        boolean computeScrollOffset();

        @Accessor("mStartTime")
        long getStartTime();

        @Accessor("mStartTime")
        void setStartTime(long startTime);
    }
}
