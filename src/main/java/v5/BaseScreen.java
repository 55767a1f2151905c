/*
 * Abstract subclass that declares no members beyond those of BaseComponent.
 */
package v5;

import B3.BaseComponent;

public abstract class BaseScreen extends BaseComponent {
}
