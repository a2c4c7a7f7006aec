/*
 * Frame with no input fields that, as soon as it is constructed, builds a per-blood-group
 * statistics query over all donors of the company and passes it with the caller's parameters to
 * Dk02p01_1, then closes itself. Construction reads seven positional arguments, fills the 17-slot
 * parameter array, shows the window, launches the report program, and schedules its own closing
 * whether the launch succeeded or failed.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Dk02p03 extends MyJFrame
{
   // deklaracija globalnih varijabli za  sve metode
   String w_prghelp = "Dk02p03"; // zbog helpa
   String helpDirectory    = "";
   String databaseDirectory = "";
   String sNameOfPdf    = "";
   String acrobatpath   = "";
   String pdfDirectory  = "";
   String dbDriver      = "";
   String dbUrl         = "";
   String dbUser        = "";
   String dbPassword    = "";
   String dateFormat    = "";

   Dk02p03 frame;
   // ulazni parametri
   String p_poduzece = "0";  
   String p_nivo = "0";  
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";

   // ostalo
   JLabel poruka;


   /**
    * Needs at least seven arguments in the same order as Dk02p02; fewer throws on the reads below.
    */
   public Dk02p03(String[] args) {
   
   super.setTitle("Statistika davaoca po krvnim grupama");

    frame = this;

    // dohvat ulaznih parametara
      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];
    
      //parametri za Dk02p01_1
      String[] param = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"}; // 17 parametara
      param[0] = p_poduzece;  
      param[1] = p_nivo;  
      param[2] = p_skladiste;
      param[3] = p_trgovina;
      param[4] = p_godina;
      param[5] = p_status;

      try {
        param[6] = p_operater;
        param[7] = "Pregled po krvnim grupama";
        // No range applies here, so the subtitle slot holds a single space.
        param[8] = " ";

        // A non-numeric company code throws here, skipping the report and going straight to the
        // generic handler and then the close.
        long poduzece = Long.parseLong(p_poduzece.trim());

        // Unlike Dk02p02 there is no join or count filter on tpriznanja: each donor row of the
        // company is counted once under its kg, split by status 'A', spol 'M' and rhf '+', '-',
        // '?'.
        param[9] =   "select        t3.kg ," +
          "      count(*) as ukupno," +
          "      sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni," +
          "       sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni," + 
          "      sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,"+ 
          "           sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski," + 
          "         sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,"+ 
          "           sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus," + 
          "          sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef" +   
          "      from" + "      tdavaoci t3" + "  where" + "       t3.poduzece = "
        + poduzece + " group by " + "    t3.kg";

        this.setSize(360,160);
        Fun.center(this);
        this.setVisible(true);

      Dk02p01_1 myprg = new Dk02p01_1(param);
      try { myprg.wait(1L); } catch (Exception ef ) {}
        }catch(BMException ep ){
            Fun.ErrDialog(frame,  ep.getMessage());
        
        }catch (Exception ex) { ex.printStackTrace();     }

        // Runs after the try regardless of outcome, so the frame hides and receives WINDOW_CLOSING
        // on a later event-queue turn after construction.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
             frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
          } // run
        }); //invoklatere

    }   //Konstruktor 
        
   
    public static void main(String[] args) {
    // The constructor already shows the frame and schedules its closing, so this call only repeats
    // the visibility request.
    Dk02p03 m = new     Dk02p03(args);
        m.setVisible(true);
    }
         
}
