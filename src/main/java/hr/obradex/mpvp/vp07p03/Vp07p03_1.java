/*
 * Builds a small Swing window that collects options for a report run and passes them to
 * Vp07p03_1p. main creates the frame from seven caller arguments, stores a closing event and shows
 * the window. The constructor loads settings through IniXml, fills both date fields with defaults
 * and lays out the controls. The print button reads the current field and checkbox values into a
 * string array and calls Vp07p03_1p.main with it. The exit button and the window's close box both
 * dispose the frame.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p03_1 extends MyJFrame  implements ActionListener {
	
	/**
	 * Filled from the IniXml options in the constructor; keys that are absent fall back to "N/A",
	 * except dateFormat, which defaults to "dd/MM/yyyy". w_prghelp is the base name of the help
	 * PDF.
	 */
	public  //opcije iz konfiguracijske datoteke
	    String w_prghelp="Vp07p03_1",
		helpDirectory="",
	    databaseDirectory="",
		sNameOfPdf="",
		acrobatpath="",
		pdfDirectory="",
		dbDriver="",
		dbUrl="",
		dbUser="",
		dbPassword="",
		dateFormat="";
    public Vp07p03_1 frame;
    /**
     * Caller context. These stay "0" (the operator stays empty) until the constructor copies them
     * from args[0] to args[6].
     */
    public String p_poduzece  ="0";
    public String p_nivo      ="0";
    public String p_skladiste ="0";
    public String p_trgovina  ="0";
    public String p_godina    ="0";
    public String p_status    ="0";
    public String p_operater  ="";
    public String w_filter    ="";
    /**
     * Assigned only in main after construction; the exit button re-dispatches it so that closing
     * runs through the window listener.
     */
    WindowEvent windowClosingEvent;
    protected  JLabel poruka;
    public  String werrmsg=" ";
    
    public  JFormattedTextField    w_datumod, w_datumdo;
    public  JCheckBox b_godina,
    b_partner,
    b_viseoj;
    
    /**
     * Value read from the database for key NERIJESENEOJ. If it is non-empty, the checkbox starts
     * selected, and it is sent as par[12] when that box is ticked.
     */
    public String w_viseoj = "";

    /**
     * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
     * operator. A shorter array throws ArrayIndexOutOfBoundsException, which main catches and
     * prints.
     */
    public Vp07p03_1(String args[]){
    	
    	// naslov forme
    	super.setTitle("Listanje nerije\u0161enih faktura");
    	frame=this;

    	// parametri iz glavnog programa
    	p_poduzece  =args[0];
    	p_nivo      =args[1];
    	p_skladiste =args[2];
    	p_trgovina  =args[3];
    	p_godina    =args[4];
    	p_status    =args[5];
    	p_operater  =args[6];
    	
    	// A failure while loading the settings is only printed, and construction continues with
    	// the option lookups below.
    	try { IniXml.IniXml(); }
    	catch (Exception ep ) { ep.printStackTrace();}
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	addWindowListener(
    			new WindowAdapter(){
    				public void windowClosing(WindowEvent e){
    					frame.dispose();
    				} // windowClosing
    			} // WindowAdapter
    	); // addWindowListener
    	setSize(420, 190); //Width x Height
    	Fun.center(this);

    	// Both fields parse and display dates with the configured pattern. The report receives
    	// their raw text, so it gets dates in this same pattern.
    	w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina = new JCheckBox();
        b_partner = new JCheckBox();
        b_viseoj = new JCheckBox();
        // The default dates must be set after the fields exist and before they are laid out.
        PostaviDatume(w_datumod,w_datumdo);
        
        
        JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel  = new JLabel(Fun.Convert("Do datuma"));  
        JLabel l_godina  = new JLabel("Podaci samo iz godine prijave");
        JLabel l_partner  = new JLabel("Sortirati po partneru");
        JLabel l_viseoj  = new JLabel("Listati po vi\u0161e OJ");
        
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        l_godina.setLabelFor(b_godina);
        l_partner.setLabelFor(b_partner);
        l_viseoj.setLabelFor(b_viseoj);
        
        w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?"); 
        b_partner.setToolTipText("Da li sortirati po \u0161ifri partnera?"); 
        w_viseoj = Fun.GetCheck(IniXml.getConnection(),p_poduzece, "Vp07p03", "NERIJESENEOJ","");
        b_viseoj.setToolTipText("Listati po vi\u0161e OJ iz konfiguracije ("+w_viseoj+")"); 
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        b_godina.setSelected(true);
        b_partner.setSelected(false);
        // The checkbox is pre-selected only when the configuration returned a non-empty value.
        // Otherwise there would be nothing to send in par[12].
        if (w_viseoj.length()>0) { b_viseoj.setSelected(true); } else { b_viseoj.setSelected(false);}

        poruka      = new JLabel("                                       ");
        
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground (Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
        
        // left Pane
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The single constraints object is reused for every cell, so gridx, gridy and gridwidth
        // are reassigned before each add. Values left over from the previous cell would otherwise
        // carry into the next one.
        c.insets.left = 5;            //left padding
        
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;       //reset to default
        c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;                        //reset to default
        c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; // Left Top
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; // Top
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
            
        // Column 2 is left empty, which puts a gap between the from-date pair and the to-date
        // pair.
        c.gridx = 3; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
        c.gridx = 4; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
           
        // Each checkbox label spans columns 0 to 2, and its box sits in column 4, aligned under
        // the to-date field.
        c.gridx = 0; c.gridy = 1; c.gridwidth = 3; c.gridheight = 1;
        gridbag.setConstraints(l_godina, c);
        textControlsPane.add(l_godina);
            
        c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);

        c.gridx = 0; c.gridy = 2; c.gridwidth = 3; c.gridheight = 1;
        gridbag.setConstraints(l_partner, c);
        textControlsPane.add(l_partner);
            
        c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(b_partner, c);
        textControlsPane.add(b_partner);

        c.gridx = 0; c.gridy = 3; c.gridwidth = 3; c.gridheight = 1;
        gridbag.setConstraints(l_viseoj, c);
        textControlsPane.add(l_viseoj);
            
        c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(b_viseoj, c);
        textControlsPane.add(b_viseoj);

        // The message label takes the rest of row 5 and is centred, unlike the left-anchored cells
        // above it.
        c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 5; 
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                						BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5))); 

		//Put everything together, using a horizontal BoxLayout.
		JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // button panel
        JPanel p = new JPanel();
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wstampa.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
				// The array has 14 slots, but only indexes 0 to 12 are filled, so par[13] stays
				// empty. Index 6 names the report program, and indexes 8 to 12 hold the date texts
				// and the checkbox choices.
				String[] par={"","","","","","","","","","","","","",""}; 
				par[0] = p_poduzece; 
				par[1] = p_nivo;     
				par[2] = p_skladiste;
				par[3] = p_trgovina; 
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp07p03_1p";

				try {
					par[7] = p_operater;
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					// Checkbox states are sent as "1" or "0"; for example, an unticked sort box
					// gives par[11] = "0".
					if (b_godina.isSelected()) { par[10] = "1"; } else { par[10] = "0"; }
					if (b_partner.isSelected()) { par[11] = "1"; } else { par[11] = "0"; }
					// When the box is unticked an empty string is sent, even if a configuration
					// value exists.
					if (b_viseoj.isSelected()) { par[12] = w_viseoj;} else { par[12] = ""; }

					Vp07p03_1p myprg = new Vp07p03_1p();
					myprg.main(par);
					poruka.setForeground (Color.red); 
					// After a run without an exception, the message label is cleared back to
					// blanks.
					poruka.setText(Fun.Convert("          ")); 

				} catch  (BMException ep ) {
					Fun.ErrDialog(frame,ep.getMessage());
				} catch  (Exception ex ) {
					ex.printStackTrace();
				}

			}
		});//wstampa
         
         
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	   // Sends the stored WINDOW_CLOSING event, so the listener registered in the
         	   // constructor disposes the frame.
         	   frame.dispatchEvent(windowClosingEvent);
            }
         });//wcancel
        
        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
        	   String[] ppp={""};
               // For example, with helpDirectory "/help" this opens "/help/Vp07p03_1.pdf". If the
               // key is missing, the path begins with "N/A".
               ppp[0] = helpDirectory + "/" + w_prghelp+".pdf";
               try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace(); }
            }
         });
        
        
        p.add(wstampa);
        p.add(wcancel);
        p.add(whelp);
    	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    	p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
		contentPane.add(leftPane); /* tu je tekst */
        contentPane.add(p);
        setContentPane(contentPane); 
    }
  
    /**
     * The buttons use their own anonymous listeners, so this required interface method does
     * nothing.
     */
    public void actionPerformed ( ActionEvent e )
    { 
    }
    
    
    /**
     * Sets dod to 1 January of the current year, keeping the current time of day, and sets ddo to
     * now. For example, on 15 March both fields cover 1 January to 15 March.
     */
    public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
    	
        Date o_od = new Date();
        // o_do is never changed, so the to-date keeps the moment of the call.
        Date o_do = new Date();
        try {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(o_od);
            gc.set(gc.DATE,1); //1. dan u mjesecu
            gc.set(gc.MONTH, gc.JANUARY); // na pocetku godine
            o_od.setTime(gc.getTimeInMillis());

            // The fields receive new Date copies rather than the working objects.
            dod.setValue(new Date(o_od.getTime()));
            ddo.setValue(new Date(o_do.getTime()));
        }
        catch (Exception sqle) {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage());
         }
     } //PostaviDatume

    /** Create the GUI and show it. */
    public static void main(String args[]) {
        //Create and set up the window.
        try {
            Vp07p03_1 tf = new Vp07p03_1(args);
            // The closing event needs the finished frame as its source, so it is created here,
            // after the constructor and before the window is shown.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            //Display the window.
            tf.setVisible(true);

        } catch ( Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    } //main()
    
}
