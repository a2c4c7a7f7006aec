/*
 * Shows a Swing form that gathers parameters for a bulk posting of automatic payments and hands
 * them to a ProgressBean, which reports back through property-change events. main wraps a
 * Sd09p01_6 with Spin.off, using ListenerSpinOver as the default off evaluator, and passes the
 * proxy to the constructor. The constructor registers the window as the bean's listener, reads
 * settings from IniXml and lays out the form. The Knjizi button packs the seven startup arguments
 * and the field values into a string array for start. The events "records", "value", "inserted"
 * and "greska" drive the progress bar, the message label and the shared working flag, which
 * decides whether closing or Izlaz cancels the job.
 */
package hr.obradex.sd.sd09p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Window for one posting run; it listens to the ProgressBean it is given, and propertyChange
 * asserts that it runs on the event dispatch thread.
 */
public class Sd09p01_5 extends MyJFrame implements PropertyChangeListener {

  public String w_prghelp  = "Sd09p01_5";
  public String helpDirectory  = "",
                databaseDirectory  = "",
                sNameOfPdf  = "",
                acrobatpath ="",
                pdfDirectory="",
                dbDriver = "",
		dbUrl="",
                dbUser = "",
                dbPassword = "",
                dateFormat = "";

  public Sd09p01_5   frame;
  public Sd09p01     parent;

  /**
   * Each default "0" (or "" for the operator) is overwritten from args[0..6] in the constructor,
   * and the same values are copied into par[0..6] when posting starts.
   */
  public String p_poduzece  ="0", p_nivo="0",  p_skladiste  ="0",
		p_trgovina  ="0", p_godina  ="0" ,p_status="0", p_operater="";

  protected JLabel poruka;

  public Tsimbol_ComboSd Csimbol;
  public Tindik_ComboSd  Cindik;
  
  private JFormattedTextField  w_simbol, w_indik, w_datumk, w_temelj, w_temeljdo;
  public JCheckBox  b_datumk;
  public JBTextArea   w_opis;

  final JButton                   wknjizi = new JButton(Fun.Convert("Knji`i"));
  private JProgressBar            progressBar;
  private ProgressBean            progressBean;
  /**
   * Set to true on the "records" event and back to false on "inserted" or "greska"; the
   * window-closing handler and the Izlaz button read it to choose between cancelling and closing.
   */
  boolean working=false;


  //Set up the GUI.
  public Sd09p01_5(String[] args, ProgressBean progress, Sd09p01 prnt) {

	super.setTitle("Masovno knji\u017eenje automatskih uplata");
        frame = this;
        parent = prnt;
	// ProgressBean
	progressBean = progress;
	// Registered first, so every later event from the bean, including those from runs started with
	// the Knjizi button, reaches propertyChange on this window.
	progressBean.addPropertyChangeListener(this);

	// args must hold at least seven elements, or these reads throw ArrayIndexOutOfBoundsException
	// before the window is built.
	p_poduzece     = args[0];
	p_nivo         = args[1];
	p_skladiste    = args[2];
	p_trgovina     = args[3];
	p_godina       = args[4];
	p_status       = args[5];
	p_operater     = args[6];


    //Get parameter value
	try {
    	// A failure here is only printed, and construction goes on to read the options below.
    	IniXml.IniXml();
      } catch(Exception ep) {
  	    ep.printStackTrace();
      }

    helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver             = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                = IniXml.opcije.get("dbUrl","N/A");
    dbUser               = IniXml.opcije.get("dbUser","N/A");
    dbPassword           = IniXml.opcije.get("dbPassword","N/A");
    // The date field is built with this pattern, so its text is in this format when it is passed
    // on as par[9]; with the default, today shows as day/month/four-digit year.
    dateFormat           = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    // Closing the window while a run is active cancels it and still disposes the window, whereas
    // Izlaz in the same state only cancels.
    addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			if(working==true) {
			progressBean.cancel();
		    }
			setVisible(false);
			dispose();
		}
	    });

      // Neither pattern uses grouping, so a value such as 1234 is shown and sent as "1234" with no
      // separator.
      DecimalFormat simbol       = new DecimalFormat("#0");
      DecimalFormat temelj      = new DecimalFormat("###0");
      w_simbol  = new JFormattedTextField(simbol);
      w_indik   = new JFormattedTextField(simbol);
      w_datumk  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      b_datumk  = new JCheckBox();
      b_datumk.setSelected(false);
      w_temelj  = new JFormattedTextField(temelj);
      w_temeljdo = new JFormattedTextField(temelj);
      w_opis    = new JBTextArea(3, 25);
      w_opis.setLineWrap(false);
      w_opis.setText("");
      JScrollPane    opis_pane = new JScrollPane(w_opis);

      progressBar    = new JProgressBar();
      progressBar    .setValue(0);
      progressBar    .setStringPainted(true);

      // Each combo is built around its text field, with company, and for the indicator also year
      // and store, taken from the startup arguments.
      Csimbol  = new  Tsimbol_ComboSd(w_simbol, 15, p_poduzece);
      Cindik   = new  Tindik_ComboSd(w_indik, 15 , p_poduzece, p_godina, p_trgovina);
      // The fields start at 0, and the date field starts at the current date, so an untouched form
      // still gives parseable values.
      w_simbol .setValue(new Integer(0));
      w_indik  .setValue(new Integer(0));
      w_datumk .setValue(new Date());
      w_temelj .setValue(new Integer(0));
      w_temeljdo.setValue(new Integer(0));
      
      JLabel     l_simbol  = new JLabel("Simbol");
      JLabel     l_indik   = new JLabel("Indikator");
      JLabel     l_datumk  = new JLabel("Datum knji\u017eenja");
      JLabel     l_datumb  = new JLabel("ili datum iz izvoda?");
      JLabel     l_temelj  = new JLabel("Od izvoda");
      JLabel     l_temeljdo  = new JLabel("Do izvoda");
      JLabel     l_opis      = new JLabel("Opis");

      //Associate the labels with the text controls.
      l_simbol     .setLabelFor(w_simbol  );
      l_indik      .setLabelFor(w_indik   );
      l_datumk     .setLabelFor(w_datumk  );
      l_datumb     .setLabelFor(b_datumk  );
      l_temelj     .setLabelFor(w_temelj);
      l_temeljdo   .setLabelFor(w_temeljdo);
      l_opis       .setLabelFor(w_opis    );

      //Set ToolTipText
      w_simbol  .setToolTipText(Fun.Convert("[ifra simbola"));
      w_indik   .setToolTipText(Fun.Convert("Indikator"));
      w_datumk  .setToolTipText(Fun.Convert("Datum knji`enja"));
      b_datumk  .setToolTipText("<html><center>Ako odaberete ovu opciju datum knji\u017eenja<br>\u0107e biti jednak datumu izvoda za pojedinu temeljnicu.</center></html>");
      w_temelj  .setToolTipText("Po\u010detni broj izvoda");
      w_temeljdo .setToolTipText("Zavr\u0161ni broj izvoda");
      w_opis     .setToolTipText(Fun.Convert("Opis"));

      //Set columns
      w_simbol.setColumns(2);
      w_indik.setColumns(2);
      w_datumk.setColumns(6);
      w_temelj.setColumns(4);
      w_temeljdo.setColumns(4);

      //Poruka
    poruka = new JLabel("                                       "); //fill poruka
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);	
	por.setPreferredSize(new Dimension(490, 20));

      //Buttons
      JButton	wizlaz     = new JButton(Fun.Convert("Izlaz"));
      JButton   whelp      = new JButton(Fun.Convert("Pomo\u0107"));

      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wknjizi.setMnemonic(KeyEvent.VK_K);

      //Create a panel for the text fields.
      JPanel   textControlsPane = new JPanel();

      // Each constraint names components by the string keys used in the add calls below, so a
      // renamed key must change in both places. The rows run from top to bottom: symbol,
      // indicator, date and checkbox, statement range, description, progress bar, message,
      // buttons.
      String[] constraints = {
         "l_simbol.top=form.top+20",
         "l_simbol.left=form.left+20",

         "w_simbol.vcenter=l_simbol.vcenter",
         "w_simbol.left=w_datumk.left",

         "Csimbol.vcenter=l_simbol.vcenter",
         "Csimbol.left=w_simbol.right+8",
         "Csimbol.right=form.right-20",

         "l_indik.top=l_simbol.bottom+12",
         "l_indik.left=l_simbol.left",

         "w_indik.vcenter=l_indik.vcenter",
         "w_indik.left=w_simbol.left",

         "Cindik.vcenter=l_indik.vcenter",
         "Cindik.left=w_indik.right+8",
         "Cindik.right=Csimbol.right",

         "l_datumk.top=l_indik.bottom+12",
         "l_datumk.left=l_simbol.left",

         "w_datumk.vcenter=l_datumk.vcenter",
         "w_datumk.left=l_datumk.right+8",

         "l_datumb.left=w_datumk.right+12",
         "l_datumb.vcenter=l_datumk.vcenter",
         "b_datumk.vcenter=l_datumk.vcenter",
         "b_datumk.left=l_datumb.right+10",

         "l_temelj.top=l_datumk.bottom+12",
         "l_temelj.left=l_simbol.left",
         "w_temelj.vcenter=l_temelj.vcenter",
         "w_temelj.left=w_simbol.left",

         "l_temeljdo.vcenter=l_temelj.vcenter",
         "l_temeljdo.left=l_datumb.left",
         "w_temeljdo.vcenter=l_temelj.vcenter",
         "w_temeljdo.left=b_datumk.left",

         "l_opis.top=l_temelj.bottom+12",
         "l_opis.left=l_simbol.left",

         "opis_pane.top=l_opis.top",
         "opis_pane.left=w_simbol.left",
         "opis_pane.right=Csimbol.right",

         "opis_pane.bottom=progressBar.top-6",
         "progressBar.left=l_opis.left",
         "progressBar.right=opis_pane.right",
         "progressBar.bottom=por.top-10",
         
         "por.bottom=wizlaz.top-4",
         "por.hcenter=form.hcenter",

         "wizlaz.bottom=form.bottom-8",
         "wizlaz.hcenter=form.hcenter",

         "wknjizi.bottom=wizlaz.bottom",
         "wknjizi.top=wizlaz.top",
         "wknjizi.right=wizlaz.left-4",

         "whelp.bottom=wizlaz.bottom",
         "whelp.top=wizlaz.top",
         "whelp.left=wizlaz.right+4"
      };

      // Positions every component from the constraint strings above, relative to the form edges
      // and to each other.
      XmFormLayout mfm    = new XmFormLayout(constraints);
      textControlsPane.setLayout(mfm);

      textControlsPane.add("l_simbol"  , l_simbol  );
      textControlsPane.add("w_simbol"  , w_simbol  );
      textControlsPane.add("Csimbol"   , Csimbol   );
      
      textControlsPane.add("l_indik"   , l_indik   );
      textControlsPane.add("w_indik"   , w_indik   );
      textControlsPane.add("Cindik"    , Cindik    );
      
      textControlsPane.add("l_datumk"  , l_datumk  );
      textControlsPane.add("w_datumk"  , w_datumk  );
      
      textControlsPane.add("l_datumb"  , l_datumb);
      textControlsPane.add("b_datumk"  , b_datumk   );
      
      textControlsPane.add("l_temelj"  , l_temelj);
      textControlsPane.add("w_temelj"  , w_temelj);
      
      textControlsPane.add("l_temeljdo", l_temeljdo );
      textControlsPane.add("w_temeljdo" , w_temeljdo  );

      textControlsPane.add("l_opis"    , l_opis    );
      textControlsPane.add("opis_pane" , opis_pane );
      
      textControlsPane.add("progressBar", progressBar);
      
      textControlsPane.add("por"        , por       );
      textControlsPane.add("wknjizi"   , wknjizi );
      textControlsPane.add("wizlaz"    , wizlaz  );
      textControlsPane.add("whelp"     , whelp  );

      //Register a listener
      wknjizi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
	    // Fifteen slots: 0-6 are the startup arguments, 7-13 are the form values, and slot 14
	    // keeps its initial empty string.
	    String[] par = {"0","0","0","0","0","0","0",
                            "","","","","","","",""};  //inicijalizacija

            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;

            try {
    	      par[6]  = p_operater;
              par[7]  = w_simbol.getText().trim();
              par[8]  = w_indik.getText().trim();
              // The date text is passed as typed, without trimming, in the dateFormat pattern.
              par[9]  = w_datumk.getText();
              // "1" asks for each entry to use its statement date instead of the date in w_datumk.
              par[10] = (b_datumk.isSelected())? "1" : "0";
              par[11] = w_temelj.getText().trim();
              par[12] = w_temeljdo.getText().trim();
              par[13] = w_opis.getText().trim();

              // Clears the previous result message and resets the bar before the new run; the
              // button itself is disabled only when the "records" event arrives.
              poruka.setText(Fun.Convert(" "));
              progressBar.setValue(0);

              // The bean is the Spin proxy created in main, and progress comes back through
              // propertyChange.
              progressBean.start(par);

	  	    } catch(Exception ex) {
  	            ex.printStackTrace();
	        }

          }
      });

      //Register a listener
      wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
       	    // While a run is active the first press only cancels it; after "inserted" or "greska"
       	    // resets working, a press hides and disposes the window.
       	    if(working==true) {
			progressBean.cancel();
	      } else {
	            setVisible(false);
	            dispose();
	      }
          }
      });

      //Register a listener
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

            // The help file is named after w_prghelp inside the configured help directory, for
            // example helpDirectory + "/Sd09p01_5.pdf".
            String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
	    try {
				
                 Fun.run(ppp);  // poziv pomoc

	    } catch(Exception e) {
	         	e.printStackTrace();
	    }
          }
      });

      //Put everything together
      setContentPane(textControlsPane);

      //Show it.
      setSize(600, 450);
      Fun.center(this);
      setVisible(true);

} // Konstruktor

 //Napredak knjizenja
 public void propertyChange(java.beans.PropertyChangeEvent evt) {
 	
        Assert.isEDT();

	String evname = evt.getPropertyName();

	if("records".equals(evname)) {

		// "records" carries the total count as a Long; it becomes the bar maximum (narrowed to
		// int), and the run counts as active from here on.
		long rec = ((Long)evt.getNewValue()).longValue();
		progressBar.setMaximum((int)rec);
		wknjizi.setEnabled(false);
		working=true;
	}

		
	// "value" moves the bar to the current count.
	if("value".equals(evname)) {
		long status = ((Long)evt.getNewValue()).longValue();
		progressBar.setValue((int)status);
	}

	// "inserted" carries the final count: the bar is set to it, the message is worded by Padez in
	// green, and the parent form is refreshed through pomrefresh.
	if("inserted".equals(evname)) {
		long ins = ((Long)evt.getNewValue()).longValue();
		progressBar.setValue((int)ins);
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert(Padez((int)ins)));
		working=false;
		parent.pomrefresh();
	}
	
	// "greska" carries a description string, shown in red; it ends the run state without
	// refreshing the parent.
	if("greska".equals(evname)) {
		String opis = ((String)evt.getNewValue()).toString();
		poruka.setForeground(Color.red);
		poruka.setText(opis);
		working=false;
	} 
 }
 
 /**
  * Chooses the word forms that match the count. When the last digit is 2-4 and the count is not
  * 12-14, the plural "uplate" is used: 3 gives "Obra|ene 3 uplate." When the last digit is 1 and
  * the count is not 11, the singular is used: 21 gives "Obra|ena 21 uplata." Every other count,
  * including 0, 11 and 13, gives "Obra|eno N uplata." Only 12-14 are excluded, so 112 has last
  * digit 2 and takes the plural form.
  */
 public String Padez(int sta) {
   String res = "";
   int mod = sta % 10;

   if((mod == 2 || mod == 3 || mod == 4) &&  
       ! (sta>=12 && sta<=14)) {
       
       res = "Obra|ene " + sta + " uplate.";

   } else if(mod == 1 && sta != 11) { 
   
       res = "Obra|ena " + sta + " uplata.";

   } else {
   
       res = "Obra|eno " + sta + " uplata.";
   }
   return res;
 }

  /**
   * This signature takes the parent frame, so the JVM cannot use it as the program entry point;
   * the parent code calls it. The bean gets the same args as the window.
   */
  public static void main(String[] args, Sd09p01 prnt) {
    Sd09p01_5 m = null;
    try {
    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    	ProgressBean progressBean    = new Sd09p01_6(args);
    	// From here the window only holds the Spin proxy, and start and cancel go through it.
    	progressBean = (ProgressBean)Spin.off(progressBean);
    	m = new Sd09p01_5(args, progressBean, prnt);
		m.setVisible(true);
    } catch(Exception e) { 
	e.printStackTrace();
	System.out.println("Error in main");
	// If the constructor threw, m is still null when the error dialog is shown.
	Fun.ErrDialog(m, e.getMessage());
    }
 }
}
