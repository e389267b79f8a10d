// Stand-in for FML's IConfigSpec: a spec that reads and writes its values from a TOML file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public interface IConfigSpec {
    /** Binds the spec to the file's config, filling missing or invalid entries with defaults and comments. */
    void acceptConfig(CommentedFileConfig config);
}
