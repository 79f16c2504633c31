// Stand-in for the ad SDK's video render view type (rendering.RenderView).
package rendering;

public interface RenderView {
}
