/*
 * Builds and shows a Swing parameter form for a report that takes ranges of cash register codes,
 * payment type codes and dates, with Print and Help buttons. main constructs one instance and
 * calls main_1 on it. main_1 loads settings, opens a JDBC connection into that instance's con
 * field, then builds a second instance, and that second instance's window is the one displayed.
 * Print gathers the startup arguments and the six field texts into a string array and hands it to
 * Mp29p01_21.main. Closing the displayed window closes the connection held by the first instance.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ActionListener only through an empty actionPerformed; every button gets its own
 * anonymous listener instead.
 */
public class Mp29p01_11 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory/Mp29p01_11.pdf.
	 */
	public String w_prghelp="Mp29p01_11";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	
	/**
	 * Connection settings, filled by main_1 from the loaded options just before the connection is
	 * opened.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	
	/**
	 * Opened in main_1 and closed when the displayed window closes; it stays null if the
	 * connection attempt fails.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Pattern for both date fields, so the date texts passed on by Print are day/month/four-digit
	 * year.
	 */
	public static String dateFormat="dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Startup parameters in the order args[0] to args[6]; the constructor and main_1 both
	 * overwrite them.
	 */
	public String p_poduzece="0",p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", p_status="0", p_operater="";
	/**
	 * Reset to empty at the start of each Print and passed on as par[13].
	 */
	public String w_filter="";
	
	
	protected JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_sifplacdo;
	public JFormattedTextField w_sifplacod;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public Tvrplac_Combo Cvrplacod;
	public Tvrplac_Combo Cvrplacdo;
	public Tkase_Combo Ckasaod;
	public Tkase_Combo Ckasado;

	
	public  static JComponent p_artikal;
	

	/**
	 * Needs args with at least seven elements, because args[6] is read for the operator; fewer
	 * elements throw ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mp29p01_11(String[] args) {
		
		super.setTitle("Rekapitulacija prometa po danima ,po vrstama prometa, po kasama iz TK");
		
		//args[0] = Poduzece
		//args[1] = Nivo
		//args[2] = Skladiste         
		//args[3] = Trgovina
		//args[4] = Godina
		//args[5] = Status
        
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];   
		 
        // Pattern without grouping, so 9999 shows as 9999 rather than 9,999, and getText passes
        // plain digits on.
        DecimalFormat f_sifplac=new DecimalFormat("###0");
 
        w_kasaod=new JFormattedTextField(f_sifplac);
        w_kasado=new JFormattedTextField(f_sifplac);
        w_sifplacdo=new JFormattedTextField(f_sifplac);
        w_sifplacod=new JFormattedTextField(f_sifplac);
        w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
              
        //JFormattedTextField value never null
        w_kasaod.setValue(new Integer(0));
        // Defaults 0 to 9999 span every code of up to four digits, so an untouched form selects
        // all registers and payment types.
        w_kasado.setValue(new Integer(9999));
        w_sifplacod.setValue(new Integer(0));
        w_sifplacdo.setValue(new Integer(9999));
        // Both dates default to the moment of construction, so an untouched form covers the
        // current day only.
        Calendar calendar=Calendar.getInstance();
        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(calendar.getTime());
        
        // kreiranje combo box-ova
        Ckasaod= new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);
        Ckasado= new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);
		Cvrplacod = new Tvrplac_Combo(w_sifplacod,15,p_poduzece); 
		Cvrplacdo = new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);
	
        //Create the labels.
        JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
        JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
        // For the payment-type pair the "Od" text is held in w_sifplacodLabel and is placed next
        // to w_sifplacod on row 2, above the "Do" row.
        JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
        JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));
                       
        //Associate the labels with the text fields.
        w_kasaodLabel.setLabelFor(w_kasaod);
        w_kasadoLabel.setLabelFor(w_kasado);
        w_sifplacdoLabel.setLabelFor(w_sifplacdo);
        w_sifplacodLabel.setLabelFor(w_sifplacod);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        
        //Set the tool tips.
        w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
        w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
        w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
        w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));
        
        //Custom size for text fields.
       
        w_kasaod.setColumns(3);
        w_kasado.setColumns(3);
        w_sifplacdo.setColumns(3);
        w_sifplacod.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        
        // Status line shown in red under the fields; the run of spaces gives it a nonzero
        // preferred width before any message is set.
        poruka = new JLabel("                                    ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       
        //Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraint object is reused for every component; GridBagLayout.setConstraints stores
        // a copy, so this left inset and each later setting carry over until changed.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        
        
        //Layout the text controls in a panel.
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx=0.0;
        c.weighty=0.0;
        c.gridx=0;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_kasaodLabel, c);
        textControlsPane.add(w_kasaodLabel);
        
        c.gridx=1;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_kasaod, c);
        textControlsPane.add(w_kasaod);
        
        c.gridx=2;
        c.gridy=0;
        c.gridwidth=2;
        c.gridheight=1;
        gridbag.setConstraints(Ckasaod, c);
        textControlsPane.add(Ckasaod);
        
        c.gridx=0;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_kasadoLabel, c);
        textControlsPane.add(w_kasadoLabel);
        
        c.gridx=1;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_kasado, c);
        textControlsPane.add(w_kasado);
        
        c.gridx=2;
        c.gridy=1;
        c.gridwidth=2;
        c.gridheight=1;
        gridbag.setConstraints(Ckasado, c);
        textControlsPane.add(Ckasado);
        
        c.gridx=0;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifplacodLabel, c);
        textControlsPane.add(w_sifplacodLabel);
        
        c.gridx=1;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifplacod, c);
        textControlsPane.add(w_sifplacod);
        
        c.gridx=2;
        c.gridy=2;
        c.gridwidth=2;
        c.gridheight=1;
        gridbag.setConstraints(Cvrplacod, c);
        textControlsPane.add(Cvrplacod);
              
        
        c.gridx=0;
        c.gridy=3;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifplacdoLabel, c);
        textControlsPane.add(w_sifplacdoLabel);
        
        c.gridx=1;
        c.gridy=3;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifplacdo, c);
        textControlsPane.add(w_sifplacdo);
        
        c.gridx=2;
        c.gridy=3;
        c.gridwidth=2;
        c.gridheight=1;
        gridbag.setConstraints(Cvrplacdo, c);
        textControlsPane.add(Cvrplacdo);
              
        
        c.gridx=0;
        c.gridy=4;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx=1;
        c.gridy=4;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        
        
        c.gridx=0;
        c.gridy=5;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
        c.gridx=1;
        c.gridy=5;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
              

        // The message takes the rest of row 6 and is centered; no component is added after it, so
        // the changed anchor affects nothing else.
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx=0;
        c.gridy=6;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
       
        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Put everything together, using BoxLayout panels.
         JPanel leftPane = new JPanel();
         
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
         leftPane.setLayout(leftBox);
         
         leftPane.add(textControlsPane);
         
 		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));      
        JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		wstampa1.setMnemonic(KeyEvent.VK_P);
        whelp.setMnemonic(KeyEvent.VK_H);
       
        // Builds an 18-slot array: slots 0 to 5 hold the startup values, 6 the operator, 7 to 12
        // the field texts in from/to pairs, 13 the filter, and 14 to 17 stay empty.
        wstampa1.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
			w_filter="";
			String[] par={"","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp29p01_11";
			
			
			try {
				// Replaces the program name set above, so Mp29p01_21 receives the operator at
				// index 6.
				par[6]=p_operater;
				// getText returns the text as displayed, for example 0 and 9999 for untouched
				// register fields, so whatever was typed is passed as it stands.
				par[7]=w_kasaod.getText();
				par[8]=w_kasado.getText();
				par[9]=w_sifplacod.getText();
				par[10]=w_sifplacdo.getText();
				par[11]=w_datumod.getText();
				par[12]=w_datumdo.getText();
				par[13]=w_filter;
				// Control comes back here after Mp29p01_21.main; the message is cleared only if
				// that call returns without throwing.
				Mp29p01_21 myprg=new Mp29p01_21();
				myprg.main(par);
			      		
			    poruka.setForeground(Color.red);
        	    poruka.setText(Fun.Convert(""));             
         
            } catch(Exception ep) {
           		        	    
            // Failures are only printed, and the message line keeps its previous text.
            ep.printStackTrace();
            }

		}});	
        
        wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
		}});
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				// The help path is read on every click; if the key is absent, the path becomes
				// N/A/Mp29p01_11.pdf.
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}});	
		p.add(whelp);
		p.add(wstampa1);
		
        // Lays the Help and Print buttons side by side under the field panel.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }
	
	
	/**
	 * Required by ActionListener; the buttons use their own listeners, so this body stays empty.
	 */
	public void actionPerformed(ActionEvent e) {
			
	} 
	 
	
	/**
	 * Loads options, opens the connection into this instance and then shows a newly built frame.
	 * args needs the same seven elements as the constructor, which runs again here.
	 */
	public void main_1(String[] args) {
	
		//args[0] = Poduzece
		//args[1] = Nivo
		//args[2] = Skladiste         
		//args[3] = Trgovina
		//args[4] = Godina
		//args[5] = Status

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];		
		// load data from ini.xml
		try {
		// A loading failure is printed and ignored, so the lookups below may all fall back to N/A.
		IniXml.IniXml();
		} catch (Exception ep) {
		ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// Joined with no separator, so pdfDirectory must end with one; pdf/ gives
		// pdf/Rekapitulacija primki.pdf.
		sNameOfPdf = pdfDirectory+""+naziv_cjenika+".pdf";
		
		    try {
			      String databaseDriverName =dbDriver;
			      // Loads the driver class by name so DriverManager can find it. An unknown class
			      // or a bad URL lands in the catch, which leaves con null while the form still
			      // opens.
			      Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

		      } catch (Exception sqle) {
		      
		    	sqle.printStackTrace();
		    	System.out.println( sqle.getMessage() );
		      }	    
		// The frame shown is this new instance with its own fields, but the closing listener below
		// closes this instance's con.
		frame = new Mp29p01_11(args);

		frame.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				try {
					// If the connection never opened, con is null here and the resulting exception
					// is printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}} );		

		frame.setSize(600,300);
		Fun.center( frame );
		
		frame.setVisible(true);


	}
	
	
	/**
	 * The instance built here reads args and builds a form that is never shown; main_1 on it then
	 * opens the connection and shows another instance.
	 */
	public static void main(String[] args) {
		Mp29p01_11 m=new Mp29p01_11(args);
		m.main_1(args);
	}
	


}
