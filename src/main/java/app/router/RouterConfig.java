/*
 * Holds the routing pieces in final fields set once at construction: an ItemRouter, a Router
 * strategy, a back-stack spec, an exit spec and five animation specs, each returned by its own
 * getter. The no-arg constructor passes null for all nine, so every getter of such an instance
 * returns null. createComponent wraps the config itself in a RouterComponent.
 */
package app.router;

import com.airbnb.lottie.LottieDrawable;

import r1.Renderer;
import s1.RouterComponent;
import w1.RendererFactory;
import x1.RenderLayer;

public class RouterConfig implements RendererFactory {

  private final ItemRouter router;
  private final Router strategy;
  private final BackStackSpec backStack;
  private final AnimationSpec enterAnim;
  private final ExitSpec exitAnim;
  private final AnimationSpec reenterAnim;
  private final AnimationSpec returnAnim;
  private final AnimationSpec dismissAnim;
  private final AnimationSpec closeAnim;

  public RouterConfig() {
    this(null, null, null, null, null, null, null, null, null);
  }

  @Override
  public Renderer createRenderer(LottieDrawable drawable, RenderLayer state) {
    return null;
  }

  /**
   * The component receives this config, so it sees whatever the getters return, nulls included.
   */
  public RouterComponent createComponent() {
    return new RouterComponent(this);
  }

  public ItemRouter getRouter() {
    return router;
  }

  public AnimationSpec getReturnAnim() {
    return returnAnim;
  }

  public ExitSpec getExitAnim() {
    return exitAnim;
  }

  public Router getStrategy() {
    return strategy;
  }

  public AnimationSpec getEnterAnim() {
    return enterAnim;
  }

  public BackStackSpec getBackStack() {
    return backStack;
  }

  public AnimationSpec getDismissAnim() {
    return dismissAnim;
  }

  public AnimationSpec getCloseAnim() {
    return closeAnim;
  }

  public AnimationSpec getReenterAnim() {
    return reenterAnim;
  }

  /**
   * Each argument is stored exactly as given; null is accepted for any of them, which is what the
   * no-arg constructor relies on.
   */
  public RouterConfig(ItemRouter router, Router strategy,
                      BackStackSpec backStack, AnimationSpec enterAnim,
                      ExitSpec exitAnim, AnimationSpec reenterAnim,
                      AnimationSpec returnAnim, AnimationSpec dismissAnim,
                      AnimationSpec closeAnim) {
    this.router = router;
    this.strategy = strategy;
    this.backStack = backStack;
    this.enterAnim = enterAnim;
    this.exitAnim = exitAnim;
    this.reenterAnim = reenterAnim;
    this.returnAnim = returnAnim;
    this.dismissAnim = dismissAnim;
    this.closeAnim = closeAnim;
  }


}
