// Stand-in for an ad SDK's ad error (errors.AdError): the code only passes it along.
package errors;

public class AdError {
}
