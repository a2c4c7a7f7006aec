/*
 * Asks for an item number and passes it to a parent Sk05p01_1 frame, which reads that item. Like
 * the listing dialog, the constructor takes seven context arguments, loads IniXml settings and
 * opens a JDBC connection. OK turns the field text into an integer, stores it in parent.w_stavka
 * and calls parent.citaj_stavku with it, then closes the connection and disposes the dialog. The
 * static main with a parent argument creates the dialog, assigns parent and shows it; parent has
 * to be set before OK is pressed.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk05p01_3 extends MyJFrame implements ActionListener {
    /**
     * Integer-only format with grouping switched off in the constructor; the item field uses its
     * own DecimalFormat.
     */
    private NumberFormat cijeli_brojevi;
    
    public String w_prghelp="Sk05p01_3";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";    
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public Connection con;
    /**
     * Appended to pdfDirectory to form sNameOfPdf, with no separator inserted.
     */
    public String naziv_cjenika="Porezne_stope";
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    protected JLabel poruka;
    public String werrmsg="";
    
    public JFormattedTextField w_bst;
    public JFormattedTextField w_datum;
        
    /**
     * Frame that receives the chosen item number; OK dereferences it, so it must be assigned after
     * construction, as main does.
     */
    public  Sk05p01_1 parent; 

    public Sk05p01_3(String[] args) {
        super.setTitle("Broj stavke");
        setLocation(110,130);
        setSize(500,150);
        
        // Closing from the title bar closes the connection; any exception, including one from an
        // unassigned connection, is ignored.
        addWindowListener(new WindowAdapter()  {
            public void windowClosing(WindowEvent e)  {
                try  {
                    con.close();
                }
                  catch (Exception e1)    {
                }
            }
        });        
       // args must contain at least seven elements or construction stops with
       // ArrayIndexOutOfBoundsException.
       p_poduzece=args[0];
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];

        try  {
            IniXml.IniXml();
        } catch ( Exception ep ) {
            ep.printStackTrace();            ;
        }
        helpDirectory   = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath     = IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver        = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl           = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser          = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword      = IniXml.opcije.get("dbPassword","N/A"); 
           

        
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";    
        // Failure to load the driver or connect is printed and the dialog is still built.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   	}
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
   	}     

        
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        // A whole-number pattern without grouping, so the text read on OK can go straight to
        // Integer.parseInt.
        DecimalFormat  f_bst = new DecimalFormat ("###0");
        w_bst   = new JFormattedTextField(f_bst);
   

        JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
        w_bstLabel.setLabelFor(w_bst);

        
        w_bst.setToolTipText(Fun.Convert("Broj stavke koju \u017eelis ispravljati")) ;
        w_bstLabel.setDisplayedMnemonic('B');

        w_bst.setColumns(3);
        
        
        // The blank text reserves width for the message line, shown in red.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        
        textControlsPane.setLayout(gridbag);
        // The label sits at column 0 anchored right and the field at column 1 anchored left, so
        // the two meet in the middle; row 1 is left empty.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bstLabel, c);
        textControlsPane.add(w_bstLabel);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bst, c);
        textControlsPane.add(w_bst);
        
        // The same constraints object is reused, so fill and weights carry over; REMAINDER lets
        // the message span the rest of row 2, centred.
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
          
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
            BorderFactory. createEmptyBorder(5,5,5,5)));

        // Wraps the bordered field panel in a vertical box so it stacks above the button row.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        
        
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic('O');
        wcancel.setMnemonic('O');
        whelp.setMnemonic('H');

        // An empty or blank field gives item 0; otherwise the trimmed text is parsed, so "12"
        // gives 12. Non-numeric text makes parseInt throw, and the steps that follow do not run.
        wok.addActionListener(new ActionListener()  {                                                          
            public void actionPerformed(ActionEvent e)  {
                int where=0;
                if(w_bst.getText().trim().compareTo("") ==0) where=0;
                else where=Integer.parseInt(w_bst.getText().trim());
                
                // The value is stored on the parent before citaj_stavku is called with that same
                // field.
                parent.w_stavka=where;
                parent.citaj_stavku(parent.w_stavka);
                
                    poruka.setText(" ");
                // Each dialog closes its own connection before hiding and disposing, so OK ends
                // the dialog's use of the database.
                try  {
                    con.close();
                }
                  catch (Exception e1)    {
                }

                setVisible(false); 
                dispose();
                
                
            }                                       
        });
        
        wcancel.addActionListener(new ActionListener()  {                                                          
            public void actionPerformed(ActionEvent e)  {
            }                                       
        });

        whelp.addActionListener(new java.awt.event.ActionListener() {                                                  
            public void actionPerformed(java.awt.event.ActionEvent evt)  {
                String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                try
                {
                    Fun.run(ppp);
                }  catch ( Exception e ) {
                    e.printStackTrace();
                }                
             }                                       
        });
        
        
        // Only OK and help are placed on the button row; the horizontal BoxLayout set afterwards
        // still applies because layout happens when the panel is laid out.
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        
        // Stacks the field panel above the button row as the window content.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        
        
        Fun.center(this);
        
    }
    

    public void actionPerformed(ActionEvent e) {

    }
        
    
    /**
     * With a second parameter this is not a launcher entry point; other code calls it with the
     * context arguments and the parent frame. Exceptions during construction are printed and no
     * dialog appears.
     */
    public static void main(String[] args,Sk05p01_1 prnt) {
        
        try  {
            Sk05p01_3 frm = new Sk05p01_3(args);
            frm.parent=prnt;
            frm.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println ("Error in main");
        }
    }
}
