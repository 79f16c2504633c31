// Stand-in for an ad SDK's ad controller (controller.AdController): a parameter type only.
package controller;

public class AdController {
}
