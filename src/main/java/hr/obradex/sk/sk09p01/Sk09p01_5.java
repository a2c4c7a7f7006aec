/*
 * Shows a Swing window for mass posting of automatic payments. It collects a simbol, an indicator,
 * a posting date or a flag to use each statement's own date, a statement range and a description.
 * These go to a ProgressBean as a string array. The bean reports back through property change
 * events named "records", "value", "inserted" and "greska". Those events drive the progress bar,
 * the message label, the working flag and the enabled state of the post button. main builds the
 * Sk09p01_6 bean and wraps it with Spin.off before creating the frame, so start and cancel calls
 * go through the Spin proxy.
 */
package hr.obradex.sk.sk09p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_Combo;
import hr.obradex.util.Tsimbol_ComboSk;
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

//<head>
public class Sk09p01_5  extends MyJFrame implements PropertyChangeListener{
  /**
   * Base name of the help PDF that the help button opens as helpDirectory/Sk09p01_5.pdf.
   */
  public String w_prghelp	    = "Sk09p01_5"  ;
  public String helpDirectory   = "" ;
  public String databaseDirectory   = "" ;
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";	
  public String pdfDirectory    = "";  
  public String dbDriver  		= "" ;  
  public String dbUrl     		= "" ;  
  public String dbUser    		= "" ;  
  public String dbPassword	  	= "" ;
  public String dateFormat      = "" ;  
  public Sk09p01_5 frame;  
  /**
   * Owner window; its pomrefresh is called after a successful "inserted" event.
   */
  public Sk09p01 parent;
  
  /**
   * Filled from args[0..6] in the constructor and copied unchanged into par[0..6] when posting
   * starts.
   */
  public String p_poduzece       = "0"  ;
  public String p_nivo       	 = "0"  ;
  public String p_skladiste      = "0"  ;
  public String p_trgovina       = "0"  ;
  public String p_godina         = "0"  ;
  public String p_status         = "0"  ;
  public String p_operater       = ""   ;
  
  public JLabel poruka		     ;
  
  public Tsimbol_ComboSk Csimbol ;
  public Tindik_Combo Cindik ;  
  
  public JFormattedTextField w_simbol  ;
  public JFormattedTextField w_indik   ;
  private JFormattedTextField w_datumk ;
  private JFormattedTextField w_temelj ;
  public JFormattedTextField w_temeljdo;
  public JCheckBox b_datumk;
  public JBTextArea w_opis; 

  final public JButton wknjizi = new JButton(Fun.Convert("Knji`i"));

  private JProgressBar progressBar;
  
  public ProgressBean progressBean ;
  /**
   * True from the "records" event until "inserted" or "greska"; closing the window and the Izlaz
   * button check it to decide whether to cancel the bean.
   */
  boolean working=false;  
//</head>
//<constructor>
public Sk09p01_5(String args[], ProgressBean progress,Sk09p01 prnt) {     
  
    super.setTitle("Masovno knjiženje automatskih uplata");
    
    frame = this ;
    parent= prnt;
    progressBean=progress;
    // Registered before any start call, so the first "records" event already reaches
    // propertyChange.
    progressBean.addPropertyChangeListener(this);
    
    // args must have at least seven entries or this throws ArrayIndexOutOfBoundsException; args[5]
    // is checked again for "AUTOM" before showing the window.
    p_poduzece = args[0] ;
    p_nivo     = args[1] ;
    p_skladiste= args[2] ;
    p_trgovina = args[3] ;
    p_godina   = args[4] ;
    p_status   = args[5] ;
    p_operater = args[6] ;

    // A failure here is only printed and construction goes on to read the options below.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
	  ep.printStackTrace();
    }     
     
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");    
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");    
   
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");  
    
    // The pattern builds w_datumk's formatter, and par[9] sends that field's text as displayed, so
    // the bean gets the date in this pattern.
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");     

	// Unlike Izlaz, closing while working both cancels the bean and disposes the window.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		if (working) progressBean.cancel() ;		
		setVisible(false);
		dispose();
		}    
	});

	// Initialze the form

	DecimalFormat simbol = new DecimalFormat("#0");
	// Neither pattern has a grouping separator, so 1234 shows as "1234" rather than "1,234"; this
	// matters because getText() is passed straight into par.
	DecimalFormat temelj = new DecimalFormat("###0");
    
	w_simbol = new JFormattedTextField(simbol);
	w_indik = new JFormattedTextField(simbol);
	w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	b_datumk = new JCheckBox();
	b_datumk.setSelected(false);
	
	w_temelj = new JFormattedTextField(temelj);
	w_temeljdo = new JFormattedTextField(temelj);
	
	w_opis = new JBTextArea(3, 25);
	w_opis.setLineWrap(false);
	w_opis.setText("");
    
    JScrollPane opis_pane = new JScrollPane(w_opis);
    
    progressBar = new JProgressBar() ;
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    // Each combo is built around its text field, and those fields are what gets read at posting
    // time.
    Csimbol          = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);
    Cindik           = new Tindik_Combo(w_indik,15,p_poduzece,p_godina,p_trgovina);

    // Start values: zero for the codes and statement range, today for the posting date.
    w_simbol  .setValue(new Integer(0));
    w_indik   .setValue(new Integer(0));
    w_datumk  .setValue(new java.util.Date());
    w_temelj    .setValue(new Integer(0));
    w_temeljdo  .setValue(new Integer(0));

    JLabel l_simbol	 = new JLabel("Simbol");
    JLabel l_indik	 = new JLabel("Indikator");
    JLabel l_datumk  = new JLabel("Datum knjiženja");
    JLabel l_datumb  = new JLabel("ili datum iz izvoda?");
    
    JLabel l_temelj    = new JLabel("Od izvoda"); 
    JLabel l_temeljdo  = new JLabel("Do izvoda");     
    JLabel l_opis    = new JLabel("Opis");     

    l_simbol           .setLabelFor(w_simbol);
    l_indik            .setLabelFor(w_indik);
    l_datumk           .setLabelFor(w_datumk);
    l_datumb           .setLabelFor(b_datumk);
    l_temelj             .setLabelFor(w_temelj);
    l_temeljdo           .setLabelFor(w_temeljdo);
    l_opis             .setLabelFor(w_opis);

    w_simbol            .setToolTipText(Fun.Convert("[ifra simbola"));
    w_indik             .setToolTipText(Fun.Convert("Indikator"));
    w_datumk            .setToolTipText(Fun.Convert("Datum knji`enja"));
    b_datumk            .setToolTipText("<html><center>Ako odaberete ovu opciju datum knjiženja<br>će biti jednak datumu izvoda za pojedinu temeljnicu.</center></html>");
    w_temelj              .setToolTipText("Početni broj izvoda");
    w_temeljdo            .setToolTipText("Završni broj izvoda");
    w_opis          .setToolTipText(Fun.Convert("Opis"));
    
    w_simbol    .setColumns(2);
    w_indik     .setColumns(2);
    w_datumk    .setColumns(6);
    w_temelj      .setColumns(4);
    w_temeljdo    .setColumns(4);
    
    // The blank text gives the label its initial size before any message appears.
    poruka  = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);        
	poruka.setForeground(Color.green.darker());  
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	  

    JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka); 
    por.setPreferredSize(new Dimension(490,20));	

    JButton wizlaz     = new JButton(Fun.Convert("Izlaz"));
    JButton whelp     = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P); 
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wknjizi.setMnemonic(KeyEvent.VK_K);

    JPanel textControlsPane = new JPanel();

	// Names on both sides of each rule must match the names used in textControlsPane.add below, or
	// XmFormLayout cannot place the component.
	String constraints[] = { 	
        "l_simbol.top=form.top+20" ,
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

	XmFormLayout mfm = new XmFormLayout(constraints);    
 	
	textControlsPane.setLayout(mfm);

	// The first argument is the constraint name referenced in the rules above.
	textControlsPane.add("l_simbol"      , l_simbol     );
	textControlsPane.add("w_simbol"      , w_simbol     );
	textControlsPane.add("Csimbol"       , Csimbol      );
    textControlsPane.add("l_indik"       , l_indik      );
	textControlsPane.add("w_indik"       , w_indik      );
	textControlsPane.add("Cindik"        , Cindik       );
	textControlsPane.add("l_datumk"      , l_datumk     );
	textControlsPane.add("w_datumk"      , w_datumk     );
	
	textControlsPane.add("l_datumb"      , l_datumb     );
	textControlsPane.add("b_datumk"      , b_datumk     );
	
	textControlsPane.add("l_temelj"         , l_temelj     );
	textControlsPane.add("w_temelj"         , w_temelj     );
    textControlsPane.add("l_temeljdo"       , l_temeljdo   );
	textControlsPane.add("w_temeljdo"       , w_temeljdo   );        
    textControlsPane.add("l_opis"        , l_opis       );
    textControlsPane.add("opis_pane"     , opis_pane    );    

    textControlsPane.add("progressBar"   , progressBar  );    
	textControlsPane.add("por"           , por           );
    
    textControlsPane.add("wknjizi"         , wknjizi         ); 
    textControlsPane.add("wizlaz"        , wizlaz       );    
	textControlsPane.add("whelp"         , whelp        );

//</constructor>
//<listen>    
	wknjizi.addActionListener (new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	     	// par has 15 slots: 0-6 context, 7 simbol, 8 indicator, 9 date text, 10
	     	// date-from-statement flag, 11-12 statement range from/to, 13 description; slot 14
	     	// stays "".
	     	String par[]={"0","0","0","0","0","0","0","","","","","","","",""};
	     	par[0]=p_poduzece    ;
	     	par[1]=p_nivo        ;
	     	par[2]=p_skladiste   ;
	     	par[3]=p_trgovina    ;
	     	par[4]=p_godina      ;
	     	par[5]=p_status      ;
            try { 	    		  
			    par[ 6]= p_operater   ;
				par[ 7]= w_simbol.getText().trim() ;
                par[ 8]= w_indik.getText().trim() ;
                // Not trimmed, unlike the other fields; the text is the formatter's display of the
                // date.
                par[ 9]= w_datumk.getText() ;
				// Sent as "1" when each statement's date should be used as the posting date, "0"
				// to use w_datumk.
				par[10]= b_datumk.isSelected() ? "1" : "0";
				par[11]= w_temelj.getText().trim() ;
				par[12]= w_temeljdo.getText().trim() ;
                par[13]= w_opis.getText().trim() ;
                
                // Clears the previous result or error and resets the bar before a new run.
                poruka.setText(Fun.Convert(" "));
                progressBar.setValue(0);
                // The button is not disabled here; that happens only when the bean fires
                // "records".
                progressBean.start(par);
            }
            catch (Exception ex) {ex.printStackTrace();}
	    }
	});
	
	wizlaz.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// While a run is active, Izlaz only requests cancellation and the window stays open to
		// receive the closing event.
		if (working) 
            progressBean.cancel() ;
        else {
		    setVisible(false);
		    dispose();
		    }
	    }
	});

	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) 
	    {
		// One-element argument array holding the help PDF path handed to Fun.run.
		String [] ppp=
		{
		helpDirectory+"/"+
        w_prghelp+".pdf",
		};
	    try {
	        Fun.run(ppp);
		    } catch (Exception e) { e.printStackTrace();}	
	    }
	   });
//</listen>

//<make frame visible>

        setContentPane(textControlsPane);
        setSize(600, 450);
        Fun.center(this) ;
        // With status "AUTOM" the constructor does not show the window, but main still calls
        // setVisible(true) afterwards.
        if (!args[5].trim().equals("AUTOM"))
			setVisible(true);    
        }
    //</make frame visible>
        public void propertyChange(PropertyChangeEvent evt) {
			// Events are expected on the event dispatch thread, which ListenerSpinOver arranges
			// for listener callbacks coming from the spun-off bean.
			Assert.isEDT();
			String evname=evt.getPropertyName();
            if ("records".equals(evname)) {
                // The total record count becomes the bar maximum; the long-to-int cast truncates
                // counts above Integer.MAX_VALUE.
                long rec = (Long) evt.getNewValue();                
                progressBar.setMaximum((int) rec);
				wknjizi.setEnabled(false);
				working=true;
            }            
            // Intermediate progress only moves the bar and leaves the button state and working
            // flag alone.
            if ("value".equals(evname)) {
                long status = (Long) evt.getNewValue();
                progressBar.setValue((int) status);
            }
            // Final count: fills the bar, shows a green message with the correctly inflected
            // count, re-enables posting and refreshes the parent.
            if ("inserted".equals(evname)) {
                long ins = (Long) evt.getNewValue();
                progressBar.setValue((int) ins);
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(Padez( (int)ins )));
                working=false;
                wknjizi.setEnabled(true);
				parent.pomrefresh();		
            }
            // The error text is shown in red and posting is re-enabled. The bar stays where it
            // stopped and the parent is not refreshed.
            if ("greska".equals(evname)) {                  
                String opis = ((String) evt.getNewValue()).toString();  
                poruka.setForeground(Color.red);          
                poruka.setText(opis);    
                wknjizi.setEnabled(true);
				working=false;             
            }            
        }		    
        
    /**
     * Picks the phrase form by the last digit and the last two digits. 1 and 21 give "Obra|ena N
     * uplata.", and 2, 3, 4, 22 and 34 give "Obra|ene N uplate.". 11, 12-14, 0, 5 and 15 give
     * "Obra|eno N uplata.". A negative count falls through to the last form. The caller passes the
     * result through Fun.Convert.
     */
    public String Padez(int sta) {
        String res = "";
        int mod = sta % 10;
        // the 11-14 exception applies to the last two digits
        int teen = sta % 100;
        // For example, 13 has mod 3 but teen 13, so it takes the last branch; 23 has teen 23 and
        // gets "Obra|ene".
        if ((mod == 2 || mod == 3 || mod == 4) && (teen < 12 || teen > 14)) {
            res = "Obra|ene " + sta + " uplate.";
        } else if (mod == 1 && teen != 11) {
            res = "Obra|ena " + sta + " uplata.";
        } else {
            res = "Obra|eno " + sta + " uplata.";
        }
        return res;
    }    
//<main>
public static void main(String args[],Sk09p01 prnt) 
{ 
    // Stays null if the constructor throws, so the error dialog then gets a null owner.
    Sk09p01_5 m = null ;
    
    try {
        // Set before Spin.off so the proxy created below uses ListenerSpinOver for listener
        // callbacks.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        ProgressBean progressBean=new Sk09p01_6(args);        
        // The frame gets the Spin proxy, not the bean itself, so its start and cancel calls go
        // through the proxy.
        m = new Sk09p01_5(args,(ProgressBean) Spin.off(progressBean),prnt);
		// Shows the frame even when args[5] is "AUTOM".
		m.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
		System.out.println("Error in main");
		Fun.ErrDialog(m,e.getMessage());
	}
    }
//</main>
}
