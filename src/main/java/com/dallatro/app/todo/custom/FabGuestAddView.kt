/*
 * Floating action button for the guest screen that moves itself using values read from a
 * MainPresenter. updatePosition builds a list of target points from the presenter's offset,
 * totalCount, currentCount and scrollPosition, then animates X and Y along a path through them.
 * When currentCount is not above zero, it starts or resumes an endless scale pulse instead.
 * placeAtEdge jumps straight to a left or bottom-right spot and slides in from off screen.
 * setPresenter must be called with a non-null presenter before either method, and the host must be
 * a GuestActivity that is also a BaseEventActivity for the casts to succeed.
 */
package com.dallatro.app.todo.custom

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.util2.ThemeHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dallatro.app.todo.ui.BaseEventActivity
import com.dallatro.app.todo.ui.guest.GuestActivity
import guest.contract.MainPresenter
import guest.contract.MainView

class FabGuestAddView : FloatingActionButton, Animation.AnimationListener {

    private var presenter: MainPresenter? = null
    private var view: MainView? = null

    /**
     * Only the two-argument constructor fills this and the screen size; through the three-argument
     * constructor they stay null and 0.
     */
    var mContext: Context? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int): super(context, attributes, defStyleAttr)

    /**
     * Layout inflation calls this constructor, so this is where the context is cast to
     * GuestActivity; any other host throws ClassCastException.
     */
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0){
        mContext = getContext() as GuestActivity
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
    }

    fun setPresenter(presenter: MainPresenter?) {
        this.presenter = presenter
    }

    fun setView(view: MainView) {
        this.view = view
    }

    private fun offsetToCenterX(leftX: Float): Float {
        // Moves the given x to the button's middle, e.g. leftX 400 with width 56 gives 372; width
        // / 2 is integer division, so an odd width drops half a pixel.
        return leftX - this.width / 2
    }

    /**
     * Needs at least one point and no null entries, otherwise the index access or !! throws.
     */
    private fun animateAlongPoints(points: Array<Point?>) {
        val motionPath = Path()
        motionPath.moveTo(points[0]!!.x.toFloat(), points[0]!!.y.toFloat())

        for (i in 1 until points.size) {
            motionPath.lineTo(points[i]!!.x.toFloat(), points[i]!!.y.toFloat())
        }

        // One animator drives both X and Y from the path, so the button follows each straight
        // segment in order within the 500 ms total; repeatCount 0 plays it once.
        val xyAnimator = ObjectAnimator.ofFloat(this, View.X, View.Y, motionPath)!!
        configureAnimator(xyAnimator, 500, ObjectAnimator.REVERSE)
        xyAnimator.start()

        val revealPathPoints = arrayOfNulls<Point>(points.size)
        for (i in points.indices)
            revealPathPoints[i] = Point(points[i]!!.x, points[i]!!.y)

        // Copy of the path with its end point shifted by the reveal outline
        val outline = this.width * 3
        revealPathPoints[revealPathPoints.size - 1]!!.x =
                revealPathPoints[revealPathPoints.size - 1]!!.x - outline / 2 + this.width / 2
        revealPathPoints[revealPathPoints.size - 1]!!.y =
                revealPathPoints[revealPathPoints.size - 1]!!.y - outline / 2 + this.height / 2
    }

    private fun configureAnimator(animator: ObjectAnimator, duration: Int, revertMode: Int) {
        animator.duration = duration.toLong()
        animator.repeatCount = 0
        animator.repeatMode = revertMode
        animator.interpolator = AccelerateDecelerateInterpolator()
    }

    private fun slideTranslate(FromXDeltaValue: Float, ToXDeltaValue: Float, FromYDeltaValue: Float, ToYDeltaValue: Float) {
        val widthAnimation = TranslateAnimation(
                FromXDeltaValue,
                ToXDeltaValue,
                FromYDeltaValue,
                ToYDeltaValue
        )
        widthAnimation.duration = 300
        // Keeps the view at the animation's end delta, which is 0 here, i.e. at its real x and y.
        widthAnimation.fillAfter = true
        widthAnimation.setAnimationListener(this)
        this.startAnimation(widthAnimation)
        // Hidden right after the slide starts; onAnimationEnd shows it again once the 300 ms slide
        // ends.
        this.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animation) {
        this.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}

    /**
     * Sets the final spot first, then the translate starts relative to it: left begins 300 px
     * further left, right begins screenWidth + 300 px further right, and both end at delta 0.
     */
    fun placeAtEdge(left: Boolean) {
        val offset = 300
        val desiredRightX = screenWidth - (this.width + ThemeHelper.dpToPx(30f, mContext as BaseEventActivity))
        val desiredRightY =
                screenHeight - (this.height + ThemeHelper.dpToPx(30f, mContext as BaseEventActivity))

        if (left) {
            this.x = offsetToCenterX(presenter?.offset!!.toFloat())
            this.y = (presenter?.totalCount!! - this.height / 2).toFloat()
            slideTranslate(-offset.toFloat(), 0f, 0f, 0f)
        } else {
            this.x = desiredRightX.toFloat()
            this.y = desiredRightY.toFloat()
            slideTranslate(screenWidth + offset.toFloat(), 0f, 0f, 0f)
        }
    }

    /**
     * Null until updatePosition first sees currentCount not above zero; after that the same
     * instance is only paused and resumed.
     */
    private var bounceAnimator: ObjectAnimator? = null

    fun updatePosition() {
        // Stop the current animation
        if (bounceAnimator != null && bounceAnimator!!.isRunning) {
            // Scale is reset before pausing so a pulse stopped mid-way does not leave the button
            // enlarged.
            this.scaleX = 1.0f
            this.scaleY = 1.0f
            bounceAnimator?.pause()
        }

        // Final left spot: offset 200, totalCount 900 and a 56 px button give (172, 872).
        var desireLeftX = (presenter?.offset!! - this.width / 2).toInt()
        var desiredLeftY = presenter?.totalCount!! - this.height / 2
        val desiredLeftXY = Point(desireLeftX, desiredLeftY)

        // Same x but the current y, so the three-point path moves sideways first and then
        // vertically to desiredLeftXY.
        desireLeftX = (presenter?.offset!! - this.width / 2).toInt()
        desiredLeftY = this.y.toInt()
        val desiredLeftXYT = Point(desireLeftX, desiredLeftY)

        // Toggle the animation
        val desiredFabCenter: Point = (mContext as BaseEventActivity).computeFabCenter(this)
        val currentFabCenter = Point(this.x.toInt(), this.y.toInt())
        var desiredAnimationPoints: Array<Point?> =
                arrayOf(currentFabCenter, desiredFabCenter)

        // currentCount above zero with scrollPosition 0 uses the three-point left path; a non-zero
        // scrollPosition replaces it with a straight move to the bottom-right spot; otherwise the
        // two-point path to computeFabCenter stays and the pulse runs.
        if (presenter?.currentCount!! > 0) {
            desiredAnimationPoints =
                    arrayOf(
                            currentFabCenter,
                            desiredLeftXYT,
                            desiredLeftXY
                    )

            if (presenter?.scrollPosition!! != 0) {
                var desiredRightX =
                        (screenWidth - (this.width + ThemeHelper.dpToPx(30f, mContext as BaseEventActivity))).toInt()
                var desiredRightY =
                        (screenHeight - (this.height + ThemeHelper.dpToPx(30f, mContext as BaseEventActivity))).toInt()

                desiredAnimationPoints =
                        arrayOf(currentFabCenter, Point(desiredRightX, desiredRightY))
            }
        } else {
            if (bounceAnimator == null) {
                // Grows to 1.2x over 2 s after a 1 s delay, then shrinks back, repeating until
                // paused above.
                bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f)).apply {
                    duration = 2000
                    startDelay = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                bounceAnimator?.start()
            } else {
                bounceAnimator!!.resume()
            }
        }

        // Sent on every call, even when no move follows: computeFabCenter's y plus dpToPx(80f).
        view?.setOffset(
                (mContext as BaseEventActivity).computeFabCenter(this).y +
                        ThemeHelper.dpToPx(80f, mContext as BaseEventActivity).toFloat()
        )

        // Only the end y is compared, so a target differing only in x is skipped; e.g. current
        // (10, 500) with end (300, 500) leaves the button in place.
        if (currentFabCenter.y != desiredAnimationPoints[desiredAnimationPoints.size - 1]!!.y) {
            animateAlongPoints(desiredAnimationPoints)
        }
    }
}
