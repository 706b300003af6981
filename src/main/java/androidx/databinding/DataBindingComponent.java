package androidx.databinding;

/**
 * The component the data-binding compiler generates; this app's layouts use no binding adapters,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}
