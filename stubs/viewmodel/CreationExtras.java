// Stand-in for androidx.lifecycle's renamed CreationExtras (viewmodel.CreationExtras): a parameter type only.
package viewmodel;

public class CreationExtras {
}
