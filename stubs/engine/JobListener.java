// Stand-in for Glide's renamed engine job listener (engine.JobListener): a type only.
package engine;

public interface JobListener {
}
