// Selects each user's alterations from a metadata file, stores the metadata and reads it back,
// and submits the result entries to the results server (by default the stand-in on localhost:8123).
// After the build: java -cp target/classes examples/Example.java examples/metadata.json USER...
import com.apptimize.Apptimize;
import com.apptimize.filter.ABTFilterEnvParams;
import com.apptimize.models.ABTAlteration;
import com.apptimize.models.ABTMetadata;
import com.apptimize.support.persistence.ABTPersistence;
import com.apptimize.support.properties.ABTConfigProperties;
import haxe.ds.StringMap;
import haxe.root.Array;
import java.nio.file.Files;
import java.nio.file.Path;

public class Example
{
	public static void main( String[] args ) throws Exception
	{
		// Set before anything flushes, because RESULTS_URL_KEY has no default; the system property
		// results.url replaces the localhost address.
		ABTConfigProperties.sharedInstance().setProperty(ABTConfigProperties.RESULTS_URL_KEY, System.getProperty("results.url", "http://localhost:8123/results"));
		ABTMetadata metadata = ABTMetadata.loadFromString(Files.readString(Path.of(args[0])));
		for (int i = 1; i < args.length; i++)
		{
			StringMap<Object> properties = new StringMap<Object>();
			// Arguments start at index 1, so the first user gets "general", the second "beta", and
			// so on alternately.
			properties.set("tier", i % 2 == 0 ? "beta" : "general");
			Array<ABTAlteration> alterations = metadata.selectAlterationsIntoArray(metadata.makeEnvironment(new ABTFilterEnvParams(args[i], properties), null));
			StringBuilder line = new StringBuilder(args[i] + ":");
			for (int j = 0; j < alterations.length; j++)
			{
				// Each alteration prints as " v<variantID> <key>", for example "USER1: v3 banner
				// v7 color"; a user who gets nothing prints only "USER1:".
				line.append(" v" + alterations.__get(j).getVariant().getVariantID() + " " + alterations.__get(j).getKey());
			}

			System.out.println(line);
		}

		ABTPersistence.saveObject(ABTPersistence.kMetadataKey, metadata, null, true);
		ABTPersistence.shutdown();
		ABTMetadata stored = (ABTMetadata) ABTPersistence.loadObject(ABTPersistence.kMetadataKey, null);
		System.out.println("stored metadata: sequence number " + stored.getSequenceNumber());
		// flushTracking throws when the server cannot be reached or answers outside 2xx, so
		// "results submitted" follows only a flush that did not fail, including one with nothing
		// pending.
		Apptimize.flushTracking();
		System.out.println("results submitted");
	}

}
