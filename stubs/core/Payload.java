// Stand-in for an SDK's event payload (core.Payload): a parameter type only.
package core;

public class Payload {
}
