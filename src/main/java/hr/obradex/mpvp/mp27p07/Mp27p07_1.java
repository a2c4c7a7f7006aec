/*
 * Holds one string and five double amounts as public fields with no behaviour; the constructor
 * resets them to empty and zero.
 */
package hr.obradex.mpvp.mp27p07;

public class Mp27p07_1  {
       
  public String mp27_naziv_vrprom = "";
  public double mp27_mpiznos = 0;
  public double mp27_nabiznos = 0;
  public double mp27_marza    = 0;
  public double mp27_rabat    = 0;
  public double mp27_porez    = 0;
  
 
  public Mp27p07_1()  {
    mp27_naziv_vrprom   = "";
    mp27_mpiznos = 0;
    mp27_nabiznos    = 0;
    mp27_marza = 0;
    mp27_rabat = 0;
    mp27_porez = 0;
    }
  
}
