// Stand-in for an ad SDK's init response message (io.bidmachine.protobuf.InitResponse): passed along only.
package io.bidmachine.protobuf;

public final class InitResponse {
}
