// Stand-in for an ad SDK's image source (media.ImageSource): the base of UrlSource and Base64Source.
package media;

public abstract class ImageSource {
}
