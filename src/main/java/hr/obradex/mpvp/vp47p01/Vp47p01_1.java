/*
 * Shows a Swing parameter form for a report. The constructor takes seven positional arguments,
 * loads settings through IniXml, opens a JDBC connection from those settings, and lays out a date
 * field, a from/to article code range, a checkbox and a message label. The print button packs the
 * context values and the form contents into a string array and passes it to Vp47p01_10.main. The
 * article button passes the context and whichever range field last lost focus to Mp25p01_art. The
 * help button opens a PDF named after w_prghelp, and main hands over to main_1, which builds and
 * shows the window.
 */
package hr.obradex.mpvp.vp47p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Serves both as the form and, through main_1, as the launcher of the shown window; it registers
 * as an ActionListener, but each button is given its own listener instead.
 */
public class Vp47p01_1 extends MyJFrame implements ActionListener


{
              /**
               * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp
               * + ".pdf", so a helpDirectory of "help" gives help/Vp47p01_1.pdf.
               */
              public String w_prghelp         = "Vp47p01_1";

	public String helpDirectory = "";
                             public String databaseDirectory = "";
	public String sNameOfPdf = "";
        
        public String acrobatpath = "";
	public String pdfDirectory = "";
         
         public String dbDriver    ="";
         public String dbUrl       ="";
         public String dbUser      ="";
         public String dbPassword  ="";
         
         /**
          * Opened in the constructor and left null if loading the driver or connecting fails; it
          * is closed only from the window listener set up in main_1.
          */
         public Connection con;                  

         public String naziv_cjenika     = "Odjava konsignacije";  
          
	/**
	 * Static, so each new instance overwrites it from the options before w_datumod is built, and
	 * the date text later sent as par[10] follows this pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";

        public JFrame frame;

	/**
	 * Filled positionally from args[0] to args[6]; positions 0 to 5 are forwarded at the same
	 * positions to both called programs, and p_operater ends up at position 6.
	 */
	public String p_poduzece  ="0";
	public String p_nivo      ="0";
	public String p_skladiste ="0";
	public String p_trgovina  ="0";
	public String p_godina    ="0";
	public String p_status    ="0";
	public String p_operater  ="";
	public String w_filter    ="";
        protected JLabel poruka;

	public String werrmsg  ="";
        public JFormattedTextField w_datumod;
        public JFormattedTextField w_sifartod,w_sifartdo;
        final public  JButton
           wartikli;
       public JCheckBox b_marza;
     
       /**
        * Static and shared by all instances: it holds whichever of w_sifartod or w_sifartdo lost
        * focus last, stays null until one of them has, and is handed to Mp25p01_art by the article
        * button.
        */
       public static JComponent p_artikal;
        /**
         * Needs args with at least seven entries, or an ArrayIndexOutOfBoundsException is thrown
         * before any window exists. The options must be loaded before the connection and the date
         * field are created, since both read them.
         */
        public Vp47p01_1(String[] args)
	{

	super.setTitle("Pregled stanja robe komisije");

        	p_poduzece       = args[0];
        	p_nivo           = args[1];
        	p_skladiste      = args[2];
        	p_trgovina       = args[3];
        	p_godina         = args[4];
        	p_status         = args[5];  
        	p_operater       = args[6];

  try 
  {
      
            // Loads the options that the lookups below read; a failure is only printed, so
            // construction continues and the lookups still run.
            IniXml.IniXml( );  
                                      
  }  
  catch (Exception ep)
  {                 
      ep.printStackTrace();            
  }
	helpDirectory   = (IniXml.opcije.get("helpDirectory", "N/A"));
	databaseDirectory     = (IniXml.opcije.get("databaseDirectory", "N/A"));
	pdfDirectory    = (IniXml.opcije.get("pdfDirectory", "N/A"));
	acrobatpath     = (IniXml.opcije.get("acrobatpath", "N/A"));


         dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
         dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
         dbUser = (IniXml.opcije.get("dbUser", "N/A"));
         dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));
         
	dateFormat       = (IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
                        // Directory and name are joined with no separator, so pdfDirectory must
                        // end with one: "out/" gives "out/Odjava konsignacije.pdf".
                        sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";

	// Get DataBase Connection
	try
	{                             
		String databaseDriverName = dbDriver;
		// Loading and instantiating the driver class makes it known to DriverManager before
		// getConnection; any failure in this block is printed and leaves con null.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}



      // Has no grouping separator, so codes show as plain digits and getText on the range fields
      // returns "999999999" rather than a grouped form.
      DecimalFormat f_sifart = new DecimalFormat("########0");

      DecimalFormat f_ifra = new DecimalFormat("###0");


	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	 w_sifartod      = new JFormattedTextField(f_sifart);
	w_sifartdo      = new JFormattedTextField(f_sifart);

	       b_marza    = new JCheckBox();



	// Defaults are today's date and the range 0 to 999999999, which covers every code of up to
	// nine digits, the width of f_sifart.
	w_datumod.setValue(new Date());
	w_sifartod.setValue(new Integer(0));
	w_sifartdo.setValue(new Integer(999999999));

	JLabel w_datumodLabel                   = new JLabel (Fun.Convert("Datum ")); 
	JLabel w_sifartodLabel                   = new JLabel (Fun.Convert("Od artikla ")); 
	JLabel w_sifartdoLabel                   = new JLabel (Fun.Convert("Do artikla")); 
	JLabel b_marzaLabel                   = new JLabel (Fun.Convert("\u0160tampati sa zalihama ")); 

        
        w_datumodLabel.setLabelFor(w_datumod);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        b_marzaLabel.setLabelFor( b_marza );
 
       w_datumod.setToolTipText( Fun.Convert("Datum inventure") );
        w_sifartod.setToolTipText( Fun.Convert("[ifra artikla od koje se {tampa inventura") );
        w_sifartdo.setToolTipText( Fun.Convert("[ifra artikla do koje se {tampa inventura") );
        b_marza.setToolTipText( Fun.Convert("Da li stampati listu sa zalihama ") );
        
	w_datumod.setColumns(6);
	w_sifartod.setColumns(5);
	w_sifartdo.setColumns(5);
          
	// Selected by default, so an untouched form sends "1" as par[9].
	b_marza.setSelected(true);
         
          poruka = new JLabel("                                    ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

            // Each move out of one range field updates p_artikal. The date field has no such
            // listener, so it never becomes the target.
            w_sifartod.addFocusListener(new FocusAdapter()
                 {
                     public void focusLost(FocusEvent e)
                     {
                         p_artikal = w_sifartod;
                     }
                 });
            w_sifartdo.addFocusListener(new FocusAdapter()
                 {
                     public void focusLost(FocusEvent e)
                     {
                         p_artikal = w_sifartdo;
                     }
                 });

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag   = new GridBagLayout();
	GridBagConstraints c    = new GridBagConstraints();

	c.insets.left = 5;
	c.insets.top = 5; 
	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
        // Default gridx=RELATIVE, gridwidth=1
      c.weightx = 0.0;
	c.weighty = 0.0;

// prvi red

	c.gridx     = 0;                
	c.gridy     = 0;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(w_datumodLabel, c);
	textControlsPane.add(w_datumodLabel);

	c.gridx     = 1;                
	c.gridy     = 0;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(w_datumod, c);
	textControlsPane.add(w_datumod);


// drugi red

	c.gridx     = 0;                
	c.gridy     = 1;                
	c.gridwidth  = 1;               
	c.gridheight = 1;              
	gridbag.setConstraints(w_sifartodLabel, c);
	textControlsPane.add(w_sifartodLabel);

	c.gridx     = 1;                
	c.gridy     = 1;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(w_sifartod, c);
	textControlsPane.add(w_sifartod);


	c.gridx     = 2;                
	c.gridy     = 1;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(w_sifartdoLabel, c);
	textControlsPane.add(w_sifartdoLabel);

	c.gridx     = 3;                
	c.gridy     = 1;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(w_sifartdo, c);
	textControlsPane.add(w_sifartdo);


	c.gridx     = 0;                
	c.gridy     = 5;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(b_marzaLabel, c);
	textControlsPane.add(b_marzaLabel);

	c.gridx     = 1;                
	c.gridy     = 5;                
	c.gridwidth  = 1;               
	c.gridheight = 1;               
	gridbag.setConstraints(b_marza, c);
	textControlsPane.add(b_marza);


	
	
	
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	c.anchor = GridBagConstraints.CENTER;
	c.gridx     = 0;                
	c.gridy     = 5;                
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);


  textControlsPane.setBorder(
         BorderFactory.createCompoundBorder(
                          BorderFactory.createTitledBorder(""),
                          BorderFactory.createEmptyBorder(5,5,5,5)));
                          
                          

       JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);

	
         JPanel p = new JPanel();
         
          JButton wok      = new JButton("Ok"); 
          wartikli = new JButton("Artikli"); 
          JButton wcancel  = new JButton(Fun.Convert("Clear")); 
          JButton whelp    = new JButton(Fun.Convert("Pomo}")); 
          JButton wstampa1  = new JButton(Fun.Convert("[tampa")); 
                    wok.setMnemonic(KeyEvent.VK_O);
                  whelp.setMnemonic(KeyEvent.VK_H);
               wartikli.setMnemonic(KeyEvent.VK_A);
             wstampa1.setMnemonic(KeyEvent.VK_P);

             
//---------------------------------------------------------->
	wstampa1.addActionListener(new ActionListener()
	{
			public void actionPerformed(ActionEvent e)
			{
				// Vp47p01_10

                                    String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

                                    par[0] = p_poduzece;
                                    par[1] = p_nivo;
                                    par[2] = p_skladiste;
                                    par[3] = p_trgovina;
                                    par[4] = p_godina;
                                    par[5] = p_status;
                                    // Overwritten by p_operater inside the try, so Vp47p01_10
                                    // receives the operator at position 6.
                                    par[6] = "Vp47p01_1";


                            try
                            {
                                

                                    par[6]     = p_operater;
                                    // getText passes the field contents as displayed, in the
                                    // f_sifart and dateFormat formats, not the parsed values.
                                    par[7]     = w_sifartod.getText();
                                    par[8]     = w_sifartdo.getText();
                                    
			if (b_marza.isSelected() ) par[9]  = "1";
				                  else par[9]  = "0";
				                  
                                    par[10]     = w_datumod.getText();

                                    // Runs on the event thread, so the form waits until
                                    // Vp47p01_10.main returns. If it throws, the exception is
                                    // printed and poruka keeps its previous text.
                                    Vp47p01_10 myprg = new Vp47p01_10();
                                     myprg.main(par);

                                    // Resets the message label to a single blank after a
                                    // successful call.
                                    poruka.setForeground(Color.red);
                                    poruka.setText(Fun.Convert(" "));
                            }
                            catch(Exception ep)
                            {
                                                  ep.printStackTrace();
                            }


			}
	});


//---------------------------------------------------------->
	wartikli.addActionListener(new ActionListener()
	{
			public void actionPerformed(ActionEvent e)

			{
				// Has nine slots: the six context values, the operator at 6 (replacing the program
				// name set just below), and "0" at positions 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };

                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status;
                                par[6] = "Mp30p02_1";

                        try
                        {
                                  par[6]     = p_operater;
                                  par[7]     = "0";
                                  par[8]     = "0";

                             // Both calls get the same par and the current p_artikal, which is
                             // null if neither range field has lost focus yet.
                             new  Mp25p01_art (par,p_artikal);
                             Mp25p01_art.main(par,p_artikal);

                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        }
                            catch(Exception ep)
                            {
                                                  ep.printStackTrace();
                            }


			}
	});



//---------------------------------------------------------->
	wcancel.addActionListener(new ActionListener()
	{
			public void actionPerformed(ActionEvent e)
			{






			}
	});
        


//------------------------------------------------------------>

	whelp.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent event)
			{
                                // A single-element argument array for Fun.run holding the help PDF
                                // path; any exception from the call is printed.
                                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}



			}
	});

                                                           

       // Articles, help and print buttons, placed left to right in this order by the X_AXIS
       // BoxLayout set just after.
       p.add(wartikli);
       p.add(whelp);
       p.add(wstampa1);


	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);


             	contentPane.add(leftPane);
              contentPane.add(p);

	// The form panel sits above the button row.
	setContentPane(contentPane);
	
	}



        public void 
 actionPerformed(ActionEvent e)
 {

 }


         /**
          * Reassigns the same seven context values the constructor already set from args, then
          * builds the window that is actually shown.
          */
         public void main_1(String[] args)
         {


	       	p_poduzece  = args[0];
	       	p_nivo      = args[1];
	       	p_skladiste = args[2];
	       	p_trgovina  = args[3];
	       	p_godina    = args[4];
	       	p_status    = args[5];
	       	p_operater  = args[6];
           

      // The frame shown is a second instance built here, not this one; main already built one that
      // is never shown. The window listener closes con of the shown frame and then con of the
      // instance main_1 runs on.
      frame = new Vp47p01_1(args); 
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              try
              {
	                ((Vp47p01_1) frame).con.close();
	                con.close();
              }
              catch (Exception sqle)
              {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
              }
          }
      });
      
      // Gives the window a fixed 500 by 250 size and passes it to Fun.center before it is made
      // visible.
      frame.setSize(500, 250);
      Fun.center(frame);
      frame.setVisible(true);
         }

    /**
     * Entry point. The args go unchanged to both the constructor and main_1, so the command line
     * must supply at least seven entries.
     */
    public static void main(String[] args)
    {
        Vp47p01_1 m = new Vp47p01_1(args);
        m.main_1(args);
        
    }

}
