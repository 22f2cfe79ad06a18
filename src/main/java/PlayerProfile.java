/*
 * Holds the single player profile, an Entity created eagerly and shared through getInstance. reset
 * restores the default values. load reads a saved Bundle, derives the rank from reputation and,
 * when the stored team index is 0, fills the car ids and copies that team's colours, name id and
 * kit into the first entry of the shared Teams list.
 */
import java.util.Vector;

public class PlayerProfile extends Entity {

    private static PlayerProfile instance = new PlayerProfile();

    public Team team;
    public Vector items;
    public Entity stats;

    public String region;
    public int level;

    public int[] carIds;
    public boolean hasTeam;
    public boolean active;

    public static final String DEFAULT_NAME = "Player";
    public static final String DEFAULT_REGION = "UK";

    private PlayerProfile() {
        name = DEFAULT_NAME;
        region = DEFAULT_REGION;
        reset();
    }

    public static PlayerProfile getInstance() {
        return instance;
    }

    public void reset() {
        stats = new Entity();
        strength = 2;
        rank = 1;
        team = null;
        items = null;
        hasTeam = false;
        active = false;
        fame = 0;
        money = 0;
        reputation = 0;
    }

    public void load(byte[] data) {
        Bundle bundle = new Bundle();
        bundle.load(data);

        name = bundle.getString("name", 0);
        avatar = bundle.getInt("avatar", 0, 0);
        region = bundle.getString("region", 0);
        salary = bundle.getInt("salary", 0, 0);
        money = bundle.getInt("money", 0, 0);
        reputation = bundle.getInt("reputation", 0, 0);

        // Rank counts thresholds not above reputation, stopping at the first higher one:
        // thresholds 0, 100, 500 with reputation 250 give rank 2.
        rank = 0;
        for (int i = 0; i < Ranks.thresholds.length; i++) {
            if (Ranks.thresholds[i] > reputation) break;
            rank++;
        }

        Team entry = new Team(bundle.getEntry("team", 0));
        if (entry.index == 0) {
            hasTeam = true;

            String carData = bundle.getString("car", 0);
            String[] parts = Strings.split(carData, ',');

            carIds = new int[parts.length];
            // Null or empty parts leave that id at 0.
            for (int i = 0; i < carIds.length; i++) {
                if (parts[i] != null && parts[i].length() > 0) {
                    carIds[i] = Integer.parseInt(parts[i]);
                }
            }

            Teams.get().list[0].colorA = entry.colorA;
            Teams.get().list[0].nameId = entry.nameId;
            Teams.get().list[0].kit = entry.kit;
            Teams.get().list[0].colorB = entry.colorB;
        }

        // team refers to the shared list entry, so index 0 gets the values copied above.
        team = Teams.get().list[entry.index];
        stats.name = name;
    }
}
