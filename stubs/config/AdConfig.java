// Stand-in for an ad SDK's ad config (config.AdConfig): a return type only.
package config;

public class AdConfig {
}
