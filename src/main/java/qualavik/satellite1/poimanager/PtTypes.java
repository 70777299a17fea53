/*
 * Enumerates the two point formats, OVERVIEWER and MAPCRAFT, as constants.
 */
package qualavik.satellite1.poimanager;

enum PtTypes {
    
    OVERVIEWER,
    MAPCRAFT
    
}
