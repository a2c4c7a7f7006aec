/*
 * Swing form that asks for a range of counts and, on print, builds a per-blood-group donor
 * statistics query for that range and hands it with the caller's parameters to Dk02p01_1. The
 * constructor reads seven positional arguments, loads settings through IniXml, lays out two
 * numeric fields and three buttons with XmFormLayout, and shows itself. The print listener reads
 * the shared p_ fields and both fields at click time, so each click rebuilds the query from the
 * current input. The exit and help listeners rely on frame and helpDirectory set in the
 * constructor.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Dk02p02 extends MyJFrame
{
   // deklaracija globalnih varijabli za  sve metode
   String w_prghelp = "Dk02p02"; // zbog helpa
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

   /**
    * Holds this so the anonymous listeners can own the error dialog and close the window.
    */
   Dk02p02 frame;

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
   JFormattedTextField w_odpriz;
   JFormattedTextField w_dopriz;

   /**
    * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
    * operator; fewer makes the array reads below throw before any window is built.
    */
   public Dk02p02(String[] args) {

      super.setTitle("Statistika davaoca po broju priznanja");

      frame = this;

      // dohvat ulaznih parametara
      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];
      
      // dohvat podataka iz inifile-a
      try{ IniXml.IniXml(); } 
      catch (Exception ep) { ep.printStackTrace(); }
        
      // A failed IniXml load is only printed above, so these lookups still run and each key falls
      // back to its second argument, "N/A" or the dd/MM/yyyy pattern.
      this.helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
      this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
      this.pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      this.acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
      this.dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      this.dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      this.dbUser            = IniXml.opcije.get("dbUser","N/A");
      this.dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      this.dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      //=====================================================
    
      DecimalFormat f_broj = new DecimalFormat("##0");
      // Both fields share the "##0" integer format; the defaults 0 and 999 mean a print with no
      // edits keeps donors with 0 to 999 matching rows.
      w_odpriz = new JFormattedTextField(f_broj);
      w_dopriz = new JFormattedTextField(f_broj);
      w_odpriz.setValue(new Integer("0"));
      w_dopriz.setValue(new Integer("999"));

      JLabel l_odpriz  = new JLabel(Fun.Convert("Od broja priznanja"));
      JLabel l_dopriz  = new JLabel(Fun.Convert("do broja priznanja"));
      l_odpriz.setLabelFor(w_odpriz);
      l_dopriz.setLabelFor(w_dopriz);
      w_odpriz.setToolTipText("Od broja priznanja");
      w_dopriz.setToolTipText("Do broja priznanja");
      w_odpriz.setColumns(3);
      w_dopriz.setColumns(3);

      //-------------  Poruka za load/query  ------------------------
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0)); 
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(520,20));
    
      JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
      JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
      JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);


      JPanel textControlsPane = new JPanel();


    //--definiranje rasporeda komponenti na formi ------

      String spec[] =
      {
        // pozicije komponenti odredjene su vezama prema formi i drugim komponentama
          "l_odpriz.top=form.top+20",
        "l_odpriz.left=wstampa.left",              
        "w_odpriz.top=l_odpriz.top",
        "w_odpriz.left=l_odpriz.right+8", 
      
        "l_dopriz.top=l_odpriz.bottom+12", 
        "l_dopriz.left=l_odpriz.left", 
        "w_dopriz.top=l_dopriz.top",
        "w_dopriz.left=w_odpriz.left", 

        //----------------------------

        "por.bottom=wizlaz.top-4",
          "por.hcenter=form.hcenter",

          "wizlaz.bottom=form.bottom-8",
          "wizlaz.hcenter=form.hcenter",
        
          "wstampa.bottom=wizlaz.bottom",
          "wstampa.top=wizlaz.top",
          "wstampa.right=wizlaz.left-4",
            
          "whelp.bottom=wizlaz.bottom",
          "whelp.top=wizlaz.top",
          "whelp.left=wizlaz.right+4",
    
    };

    // deklariraj i dodeli form layout manager

     XmFormLayout mfm = new XmFormLayout(spec);
     // Each name passed to add must match a name in spec, since the constraints attach by name:
     // the buttons sit centred at the bottom around Izlaz, the message strip just above them, and
     // both labels align to the print button's left edge.
     textControlsPane.setLayout(mfm);
     textControlsPane.add("l_odpriz", l_odpriz );     
     textControlsPane.add("w_odpriz", w_odpriz );
     textControlsPane.add("l_dopriz", l_dopriz );
     textControlsPane.add("w_dopriz", w_dopriz );
     textControlsPane.add("por", por);
     textControlsPane.add("wstampa", wstampa );
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
        
    /**********  definiranje reakcija na gumbe *******************/
      //Definiranje akcije za gumb Štampa
         wstampa.addActionListener(new ActionListener() {
         @Override
          public void actionPerformed(ActionEvent e) {

			//parametri za Dk02p01_1
			String[] param = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"}; // 17 parametara
			// The first six slots copy the caller's arguments unchanged; slots 10 to 16 stay "0".
			param[0] = p_poduzece;  
			param[1] = p_nivo;  
			param[2] = p_skladiste;
			param[3] = p_trgovina;
			param[4] = p_godina;
			param[5] = p_status;

        try {
			param[6] = p_operater;
			param[7] = "Pregled po broju priznanja";
			// The subtitle uses the field text as typed, read before commitEdit, so it shows what
			// the user sees rather than the parsed numbers.
			param[8] = "Broj priznanja " + w_odpriz.getText().trim() + " - " + w_dopriz.getText().trim();

			// commitEdit turns the typed text into the field value and throws on text the format
			// can't parse; that reaches the generic handler, which only prints it, so nothing is
			// launched. The cast goes through Number because the value may be the Integer set at
			// start or whatever Number parsing yields.
			w_odpriz.commitEdit();
			w_dopriz.commitEdit();
			long odpriz = ((Number) w_odpriz.getValue()).longValue();
			long dopriz = ((Number) w_dopriz.getValue()).longValue();
			// Parsing the company code to a long means only a number is written into the query; a
			// non-numeric argument throws here and stops the print the same way.
			long poduzece = Long.parseLong(p_poduzece.trim());
        
			// The inner select left-joins each donor of the company to tpriznanja and counts its
			// rows, so a donor with none counts 0; having keeps donors whose count lies in
			// odpriz..dopriz inclusive, e.g. 2..5 keeps a donor with 3 rows and drops one with 6.
			// The outer select groups those donors by kg, counting totals, status 'A' versus
			// other, spol 'M' versus other, and rhf '+', '-' and '?'.
			param[9] =   "select        t3.kg ," +
				"      count(*) as ukupno," +
				"      sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni," +
				"       sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni," + 
				"      sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,"+ 
				"           sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski," + 
				"         sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,"+ 
				"           sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus," + 
				"          sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef" +   
				"      from" +
				" (" +
				"       (select" +
				"                    t1.sifra_dav ," +
				"                    t1.kg   ," +
				"                    t1.spol ," +
				"                    t1.rhf  ,"+
				"                 t1.status,"+
				"                   count(t2.broj_dav) as davanja"+
				"           from" +
				"             tdavaoci t1 left join tpriznanja t2 on" +
				"                       t2.poduzece = t1.poduzece and" +
				"                       t2.sifra_dav= t1.sifra_dav" +
				"        where" +
				"              t1.poduzece = " + poduzece +
				"        group by    "+
				"             t1.sifra_dav ,       " +  
				"             t1.kg   ,       " +
				"             t1.spol ,       " +  
				"             t1.rhf  ,    " + 
				"             t1.status" +
				"        having  count(t2.broj_dav) between "+odpriz+" and "+dopriz+   
				"       )      " + 
			"      ) t3     " +
			"group by " +  
			"    t3.kg";

			Dk02p01_1 myprg = new Dk02p01_1(param);
            try { myprg.wait(1L); } catch (Exception ef ) {}
			// Clears the message line once the report program has been constructed.
			poruka.setText(Fun.Convert(" "));
        
            }catch(final BMException ep ){
                // BMException messages go to a dialog owned by this window; any other exception is
                // only printed.
                Fun.ErrDialog(frame,  ep.getMessage());
        
            }catch (Exception ex) { ex.printStackTrace();     }

          } // actionperformed
        }); // stampa listener

     // gumb Izlaz
          wizlaz.addActionListener(new ActionListener() {  
          @Override
            public void actionPerformed(ActionEvent e) {
                // Hiding the frame and then sending WINDOW_CLOSING lets the frame's own close
                // handling run, deferred to the event queue after this click finishes.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
                    } // run
                }); //invoklatere
            } // actionperformed
        }); // izlaz listener

     // gumb Pomoć
        whelp.addActionListener(new ActionListener() {  
            @Override
            public void actionPerformed(ActionEvent event) {
            String ppp[] = new String[1];
            // The help file is helpDirectory plus this program's name and .pdf, e.g. helpDirectory
            // + "/Dk02p02.pdf"; if the setting fell back, the path starts with "N/A/".
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {

                Fun.run(ppp);
             } catch (Exception e) {
                e.printStackTrace();           
            }  
            } // actionPerformed 
        }); // help listener

    
    setContentPane(textControlsPane);
    //dimenizje forme inicijalno
    setSize(360,160);
    Fun.center(this);
    setVisible(true);

    }   //Konstruktor
        
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    Dk02p02 m = new     Dk02p02(args);
        // The constructor already makes the frame visible, so this call repeats it.
        m.setVisible(true);
    }
         
}
