package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
 * generates into an app; this app's layouts use no component adapters, so it has no members.
 */
public interface DataBindingComponent {
}
