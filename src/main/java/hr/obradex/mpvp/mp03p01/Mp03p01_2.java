/*
 * Opens an edit window for one warehouse row of table tskladis, keyed by the company number in
 * args[2] and the warehouse code in args[1]. The constructor reads database settings through
 * IniXml and opens one JDBC connection held in con. It loads the row's name, type, fiskal and ira
 * values into formatted fields and lays them out. Pressing OK runs ctrl_ulaznih_podataka and then
 * upd_prg, which writes the four editable columns back under the same key. On success the parent
 * Mp03p01 refreshes through pomrefresh; the connection stays open until the window-closing event
 * closes it.
 */
package hr.obradex.mpvp.mp03p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
Program Mp03p01_2 izmjene podataka o skladiste

Ulaz
	args[1] : Sifra skladiste
	args[2] : Sifra poduzeca
------

*/

public class Mp03p01_2 extends  MyJFrame  implements ActionListener
{
/**
 * Integer format with grouping turned off, shared by the numeric fields, so 1234 shows as 1234 and
 * not with a separator. upd_prg parses these texts with Integer.parseInt and the validation counts
 * their characters; a separator would break both.
 */
private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp         = "Mp03p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
	/**
	 * Single connection opened in the constructor, used by the select there and by upd_prg, and
	 * closed when the window closes. It stays null if loading the driver or connecting fails.
	 */
	public   Connection con ;	
    /**
     * Status line for validation errors, a missing row and the update result: red for errors,
     * darker green for success.
     */
    protected   JLabel poruka;
 
    public String werrmsg = "";
    
    /**
     * Key fields, company and warehouse code, are filled from args and then disabled. Their text
     * forms the WHERE clause of both the select and the update.
     */
    public  JFormattedTextField w_poduzece               ;        
    public  JFormattedTextField w_sifskla                ;
    /**
     * Plain field with no formatter, because the name is free text rather than a number.
     */
    public  JFormattedTextField w_nazskla                ;
    public  JFormattedTextField w_tipskla                ;
    public  JFormattedTextField w_fiskal                ;
    public  JFormattedTextField w_ira                ;
    
    /**
     * Kept as a field so upd_prg can disable OK after a successful write.
     */
    JButton wok = null;    
    Mp03p01_2 frame;
    
    /**
     * Caller window; may be null, in which case the refresh after an update is skipped.
     */
    Mp03p01 parent = null;
    
    public Mp03p01_2 (String[] args, Mp03p01 prnt)
        {
        
        
        super.setTitle("Mijenjanje skladišta");
        parent = prnt;
        frame =this;
        frame.setSize(550,240);      
    
      	try{
            
            // A failure while loading settings is only printed, and construction carries on to the
            // option lookups below.
            IniXml.IniXml();
    		
        } catch(Exception ep)  
            {
                ep.printStackTrace();
            }

        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        dbUser              = IniXml.opcije.get("dbUser", "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");        
     
       try {
          String databaseDriverName = dbDriver;
          // Instantiating the driver class registers it with DriverManager before getConnection
          // runs. Any failure is printed and con is left null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl ,  dbUser , dbPassword);
        }catch(Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        
      	// Closing the window closes the shared connection; the empty catch absorbs a null or
      	// already closed con.
      	frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                   try{con.close();} catch(Exception e1){};

                }
            });
        

        //Create a formatted number field
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        w_poduzece               = new  JFormattedTextField(cijeli_brojevi);              
        w_sifskla                = new  JFormattedTextField(cijeli_brojevi);
        w_nazskla                = new  JFormattedTextField();
        w_tipskla                = new  JFormattedTextField(cijeli_brojevi);
        JLabel w_poduzeceLabel     = new JLabel(Fun.Convert("Poduze}e : "));
        JLabel w_sifsklaLabel     = new JLabel(Fun.Convert("[ifra skladi{ta : "));
        JLabel w_nazsklaLabel     = new JLabel(Fun.Convert("Naziv skladi{ta : "));
        JLabel w_tipsklaLabel     = new JLabel(Fun.Convert("Tip Skladi{ta : "));
        
        w_poduzeceLabel.setLabelFor(w_poduzece);
        w_sifsklaLabel.setLabelFor(w_sifskla);
        w_nazsklaLabel.setLabelFor(w_nazskla);
        w_tipsklaLabel.setLabelFor(w_tipskla);

        w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje se unose podaci"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
        w_tipskla.setToolTipText(Fun.Convert("Tip skladi{ta"));
        
        // These values come from args outside any try, so non-numeric input throws
        // NumberFormatException out of the constructor. setValue reformats through the integer
        // format, so an args[1] of 0012 becomes the text 12 used in the query below.
        w_poduzece.setValue(new Integer(Integer.parseInt(args[2]))) ;
        w_sifskla .setValue(new Integer(Integer.parseInt(args[1]))) ;
        

        DecimalFormat f_fiskal  = new DecimalFormat("#0");
        w_fiskal                = new  JFormattedTextField(f_fiskal);
        // fiskal and ira start at 0 and are replaced only if the row is found.
        w_fiskal.setValue(new Integer(0));
        JLabel l_fiskal         = new JLabel("Fiskalizacija ");
        w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
        w_fiskal.setColumns(2);
        
        w_ira                = new  JFormattedTextField(cijeli_brojevi);
        w_ira.setValue(new Integer(0));
        JLabel l_ira         = new JLabel( Fun.Convert("Oj za IRU mp   : "));
        l_ira.setLabelFor(w_ira);
        w_ira.setToolTipText(Fun.Convert("Oj na koji ce} se knjiziti fakture u IRI ako se ne unosi OJ u vrstama dokumenta"));
        w_ira.setColumns(5);

     // A single space rather than an empty string keeps the label's height when no message is
     // shown.
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
       try {

            // The company number is appended as an int and the warehouse code as the field's text
            // in quotes; at most the first matching row is read.
            int wpom = Integer.parseInt(args[2]);
            String sql = "select" +
            "   poduzece " +
            " , sifskla  " +
            " , nazskla  " +
            " , tipskla  " +
            " , fiskal   " +
            " , ira      " +
            "   from tskladis" + 
            "  where poduzece = " + wpom +
            " and sifskla = '" + w_sifskla.getText() + "'";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // When the row is found, the four editable fields are filled. Otherwise they keep
            // their defaults: an empty name and type, and 0 for fiskal and ira. The red message
            // then names the missing code.
            if (rs.next ()) 
            {

            w_nazskla.setValue( Fun.myGetString(rs,"nazskla").trim());
            w_tipskla.setValue(new Integer(Fun.myGetInt(rs,"tipskla")));
            w_fiskal.setValue(new Integer(Fun.myGetInt(rs,"fiskal")));
            w_ira.setValue(new Integer(Fun.myGetInt(rs,"ira")));
            }
            else
            {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Podaci misteriozno nestali skladiste "+ w_sifskla.getText().trim()+" ne postoji !"));
            }
            rs.close();
            stmt_read.close();
        } 
             catch(Exception sqle)
          {
          sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          // Any failure here, including a null con, leaves the constructor before the layout and
          // buttons are built.
          return ;
          }

     w_poduzeceLabel.setDisplayedMnemonic('P');
     w_poduzece.setColumns(5);
     w_sifskla.setColumns(5);
     w_nazskla.setColumns(35);
     w_tipskla.setColumns(5);
     // The key fields are read-only because they identify the row the update targets.
     w_poduzece.setEnabled(false);
     w_sifskla.setEnabled(false);

         //Lay out the text controls and the labels.
         JPanel textControlsPane = new JPanel();
         GridBagLayout gridbag   = new GridBagLayout();
         GridBagConstraints c    = new GridBagConstraints();

  	 textControlsPane.setLayout(gridbag);
            
         // Column 0 holds labels anchored right and column 1 holds fields anchored left. fill NONE
         // keeps each field at its setColumns width. Because c is reused, the 5-pixel top inset
         // set here applies to every cell that follows.
         c.anchor    = GridBagConstraints.EAST;
         c.fill      = GridBagConstraints.NONE;
         c.weightx   = 0.0;
         c.weighty   = 0.0;
         c.insets.top = 5;
         
                    c.gridx     =0;
                    c.gridy     =0;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_poduzeceLabel, c);
                    textControlsPane.add(w_poduzeceLabel);

                    c.gridx     =0;
                    c.gridy     =1;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_sifsklaLabel, c);
                    textControlsPane.add(w_sifsklaLabel);

                    c.gridx     =0;
                    c.gridy     =2;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_nazsklaLabel, c);
                    textControlsPane.add(w_nazsklaLabel);

                    c.gridx     =0;
                    c.gridy     =3;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_tipsklaLabel, c);
                    textControlsPane.add(w_tipsklaLabel);

                    c.gridx     =0;
                    c.gridy     =4;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(l_fiskal, c);
                    textControlsPane.add(l_fiskal);

                    c.gridx     =0;
                    c.gridy     =5;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(l_ira, c);
                    textControlsPane.add(l_ira);

         c.anchor    = GridBagConstraints.WEST;
         
                    c.gridx     =1;
                    c.gridy     =0;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_poduzece, c);
                    textControlsPane.add(w_poduzece);

                    c.gridx     =1;
                    c.gridy     =1;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_sifskla, c);
                    textControlsPane.add(w_sifskla);

                    c.gridx     =1;
                    c.gridy     =2;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_nazskla, c);
                    textControlsPane.add(w_nazskla);

                    c.gridx     =1;
                    c.gridy     =3;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_tipskla, c);
                    textControlsPane.add(w_tipskla);

                    c.gridx     =1;
                    c.gridy     =4;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_fiskal, c);
                    textControlsPane.add(w_fiskal);

                    c.gridx     =1;
                    c.gridy     =5;
                    c.gridwidth =1;
                    c.gridheight=1;
                    gridbag.setConstraints(w_ira, c);
                    textControlsPane.add(w_ira);
                

        
        // The message spans the full row at gridy 14. GridBagLayout gives the empty rows 6 to 13
        // no height, so it sits directly below the ira row.
        c.gridwidth =GridBagConstraints.REMAINDER;
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx     =0;
        c.gridy     =14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
         
         textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 

         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);
         
     JPanel p = new JPanel();

     wok     = new JButton("OK");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp   = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_C);
     whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener()
        	{
			public void actionPerformed(ActionEvent e) 
			{
            // The old message is cleared first so only this attempt's result shows; validation and
            // the update each set their own text when they fail.
            poruka.setText(" ");
            if(ctrl_ulaznih_podataka())
                {
                    
                    if (!upd_prg()) {
                        poruka.setForeground(Color.red);
                        poruka.setText("Podaci nisu promijenjeni !");
                        return;
                    }
                    
                    // The parent refreshes only after a successful write, so its view picks up the
                    // new values.
                    if (parent != null)
                    {parent.pomrefresh();}
                    
                    poruka.setForeground(Color.green.darker());;
                    poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
                }
				}
            });

     wcancel.addActionListener(new ActionListener()
        	{
			public void actionPerformed(ActionEvent e) 
				{
				}
            });

     whelp.addActionListener(new ActionListener()
        	{
			public void actionPerformed(ActionEvent event) 
				{
				
   				// The help path is built from helpDirectory as read at startup. Fun.run receives
   				// it as a one-element array, and any exception is only printed.
   				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ; 
   				try {
                    Fun.run(ppp);
                    }
                catch  (Exception e)
                    {
           			e.printStackTrace();
                    }

				}
            });

	p.add(wok);
	p.add(whelp);

     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);	
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();

    BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
        
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);
        }
	

    /**
     * Required by ActionListener; the buttons here register their own anonymous listeners instead
     * of this frame.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) 
        {
    
        }
	
    /**
     * Checks, in order, that the warehouse code has 1 to 4 characters, the name is not blank and
     * the type has 1 to 2 characters. The first failure sets the message, moves focus to that
     * field and returns false. Lengths are counted on trimmed text, so a type of 100 (3
     * characters) is rejected while 99 passes. fiskal and ira are not checked here.
     */
    private boolean ctrl_ulaznih_podataka() {
        if (w_sifskla.getText().trim().length() <1 || w_sifskla.getText().trim().length() >4)
            {
            poruka.setText("Dozvoljeni interval za unos šifre skladišta je [1,9999]");
            w_sifskla.requestFocus();
            return false;
            }

        if (w_nazskla.getText().trim().length() == 0)
            {
            poruka.setText(Fun.Convert("Naziv skladišta obavezan"));
            w_nazskla.requestFocus();
            return false;
            }
        if (w_tipskla.getText().trim().length() <1 || w_tipskla.getText().trim().length() >2)
            {
            poruka.setText("Dozvoljeni interval za unos tipa skladišta je [1,99]");
            w_tipskla.requestFocus();
            return false;
            }
        
        return true;
        }

    /**
     * Binds name, type, fiskal and ira and updates the row keyed by the company and code fields,
     * returning true after executeUpdate. Any exception is printed and yields false, which the OK
     * handler shows as unchanged data. For example, Integer.parseInt on an empty ira field throws
     * and leads to that result.
     */
    private boolean upd_prg()  {
    
            try
            {

                PreparedStatement stmt = con.prepareStatement
                                       ("update tskladis " +
                                        "   set " +
                                        "         nazskla  =  ? " +
                                        "       , tipskla     =  ? " +
                                        "       , fiskal      =  ? " +
                                        "       , ira         =  ?   " +
                                        " where poduzece = "+w_poduzece.getText()+
                                        " and sifskla    = "+w_sifskla.getText().trim()
                                        );

    
                                stmt.setString(1,w_nazskla.getText());
                                stmt.setInt(2,Integer.parseInt(w_tipskla.getText()));
                                stmt.setInt(3,Integer.parseInt(w_fiskal.getText()));
                                stmt.setInt(4,Integer.parseInt(w_ira.getText())); 
                                stmt.executeUpdate();
                                // After a write, the editable fields and OK are disabled, so this
                                // window cannot submit the same row again.
                                w_nazskla.setEnabled(false);
                                w_tipskla.setEnabled(false);
                                w_fiskal.setEnabled(false);
                                w_ira.setEnabled(false);
                                wok.setEnabled(false);
                                stmt.close();
                                return true;
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
    
         
    }
           
    /**
     * Create the GUI and show it.
     */
	public static void main(String[] args, Mp03p01 prnt) 
        {

    	// Taking a second parameter, this is not a JVM entry point. It builds the editor for the
    	// given args and parent window and makes it visible.
    	Mp03p01_2 tf = new Mp03p01_2(args,prnt);

        tf.setVisible(true);
        
        }

    
}
