/*
 * Lets an operator set the OIB of every partner row whose trimmed tax number equals the one
 * entered, writing straight to the m_tpartner table. main copies seven arguments and the XML
 * settings into static fields and opens the shared JDBC connection con. Only then does it build
 * the frame, because the constructor hands p_poduzece to the partner combo. Pressing OK runs
 * ctrl_dalibroj, then ins_partner, which checks for a match before it updates, and on success
 * clear_data. The connection stays open while the window lives, and the window-closing listener
 * closes it.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartnerp_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma01p05_11 extends MyJFrame implements ActionListener{
    
    
    public static String w_prghelp="Ma01p05_11";
    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Shared by every instance. It is assigned only in main and used by ins_partner, so a frame
     * built without main has no connection here.
     */
    public static Connection con;    
    
    
    
    
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    

    protected JLabel poruka;
    public String werrmsg="";

    
    JLabel      l_pdvbroj;
    JFormattedTextField  w_pdvbroj;
    JFormattedTextField  w_oib;
    /**
     * Row count returned by the last successful update and shown in the success message. One tax
     * number can match several rows, so it can exceed 1.
     */
    int         broj_slogova = 0;
    

    public Ma01p05_11() {
    
        super.setTitle("Unos OIB-a po partneru - OPREZNO !!!");
    
        setSize(600, 200);
        Fun.center(this);


        w_pdvbroj = new JFormattedTextField();
        w_oib = new JFormattedTextField();
        
        // The combo is bound to w_pdvbroj and filtered by p_poduzece, which must already hold the
        // company argument when the frame is built.
        M_Tpartnerp_Combo  Csifpart = new M_Tpartnerp_Combo (w_pdvbroj, 15, p_poduzece);
        
        JLabel l_pdvbroj = new JLabel("Porezni broj partnera : ");
        JLabel l_oib = new JLabel ("Pripadaju\u0107i  OIB : ");
        
        
        l_pdvbroj.setLabelFor(w_pdvbroj);
        l_oib.setLabelFor(w_oib);
        
        w_pdvbroj.setToolTipText("Unosi se porezni broj partnera ");
        w_oib.setToolTipText("Unosi se OIB partnera");
        
        l_pdvbroj.setDisplayedMnemonic(KeyEvent.VK_I);

        w_pdvbroj.setColumns(9);
        w_oib.setColumns(7);
        

        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        
        // Labels sit right-aligned in column 0; the anchor switches to WEST before the input
        // fields are added.
        c.anchor = GridBagConstraints.EAST;
        c.insets.left=4;
        c.insets.top=2;

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pdvbroj, c);
        textControlsPane.add(l_pdvbroj);
        
        c.gridx=0;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(l_oib, c);
        textControlsPane.add(l_oib);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx=1;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_pdvbroj, c);
        textControlsPane.add(w_pdvbroj);
        
        c.gridx=2;
        c.gridy=0;
        // The combo takes columns 2 and 3 of row 0, and the OIB field below spans columns 1 to 3,
        // so both rows line up.
        c.gridwidth=2;
        c.gridheight=1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        

        c.gridx=1;
        c.gridy=1;
        c.gridwidth=3;
        c.gridheight=1;
        gridbag.setConstraints(w_oib, c);
        textControlsPane.add(w_oib);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx=0;
        // Rows 2 to 14 are empty and GridBagLayout gives them no height, so gridy 15 simply puts
        // the message under the OIB row, across all columns.
        c.gridy=15;
        gridbag.setConstraints(poruka, c);  
        textControlsPane.add(poruka);
        



        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));



        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        final JPanel p = new JPanel();
        
        final JButton wok = new JButton("OK");
        
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));


        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener(){ 
         public void actionPerformed(ActionEvent e){ 
            
                // Clearing the message first lets the failure branch tell whether ins_partner
                // already wrote its own text.
                poruka.setText(" ");
                if( ctrl_dalibroj()  ){
                    
                     // ins_partner returns false when no partner matched or an exception was thrown.
                     // Only a real update shows the success text and clears the fields.
                     if( ins_partner() ){
                        poruka.setForeground(Color.green.darker());
                        // Replaces the text ins_partner set on success with the number of rows
                        // updated; for example, two rows sharing the tax number give "Promijenjeno
                        // 2 partnera".
                        poruka.setText("Promijenjeno "+broj_slogova+" partnera ");
                        
                        clear_data();

                     }else{
                        poruka.setForeground(Color.red);
                        // The text is still blank only when ins_partner threw before writing a
                        // message. So this generic failure text appears for database errors, while
                        // a missing partner keeps ins_partner's own text.
                        if (poruka.getText().trim().length() == 0)
                        poruka.setText(Fun.Convert("Dodavanje neuspje\u0161no  "));
                     }
                }
            }  

        });

       wcancel.addActionListener(new ActionListener(){ 
         public void actionPerformed(ActionEvent e){ 
            clear_data();
        }
        });

        whelp.addActionListener(new ActionListener(){ 
         public void actionPerformed(ActionEvent A){ 

            // One-element argument array for Fun.run. With no helpDirectory setting the path
            // becomes "N/A/Ma01p05_11.pdf". Errors are only printed.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try{ 
                Fun.run(ppp);
            }catch(Exception e){
                e.printStackTrace();
            }
            }
         });


        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        

        
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        

        setContentPane(contentPane);  

    }
    
    

        /**
         * Required by the ActionListener interface. The buttons use their own anonymous listeners,
         * so this one does nothing.
         */
        public void actionPerformed(ActionEvent e){ 
        }
        
        

    /**
     * Only checks that the tax number is not blank; the OIB field is not checked here.
     */
    private boolean ctrl_dalibroj(){

       if( w_pdvbroj.getText().trim().length() == 0){
            w_pdvbroj.requestFocus();
                poruka.setText(Fun.Convert("PDV- broj ne mo\u017ee biti prazan"));
            return false;
       }else{ 
           return true;
       }
    }

    /**
     * Resets the tax number to "0" rather than to empty, so a later OK without typing passes
     * ctrl_dalibroj and looks up tax number "0". Always returns true.
     */
    private boolean clear_data(){
        w_pdvbroj.setValue( (new String("0")));
        w_oib.setValue( (new String()));
        return true;
    }

    /**
     * Returns false when an exception is thrown. If no row matches, it sets a failure message
     * itself and also returns false.
     */
    private boolean ins_partner(){

	try{

            // Both statements match on trim(pdvbroj), so stored values padded with spaces still
            // match the trimmed input.
            PreparedStatement stmt = con.prepareStatement ("update m_tpartner set oib  = ?  where trim(pdvbroj) = ?");

            String sql = "select * from m_tpartner where trim(pdvbroj) = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_pdvbroj.getText().trim());
	    ResultSet rs = stmt_read.executeQuery ();


            // Only the first row of the lookup is read, as an existence test; the update then
            // changes every matching row.
            boolean nadjen = rs.next();
            if ( nadjen ){
                // The OIB is trimmed and passed with the length argument 11 to the helper, which
                // binds it as the first parameter.
                Fun.safeSetString(stmt, 1, w_oib.getText().trim(), 11);
                stmt.setString(2, w_pdvbroj.getText().trim());
                poruka.setForeground(Color.green.darker());
                // executeUpdate returns the number of changed rows, which the OK handler shows in
                // its message.
                broj_slogova = stmt.executeUpdate();
                poruka.setText("Podaci promijenjeni");
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje{no  "));
            }
	    rs.close();
            stmt.close();
	    stmt_read.close();

	    // Returns the lookup result, not the update count, so a found row counts as success once
	    // the update runs without an exception.
	    return nadjen;
	}
 
	catch (Exception sqle){
		// A null con, left by a failed connection in main, also ends here as a
		// NullPointerException and yields false.
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
		return false;
	}
    }

    /**
     * Needs at least seven arguments, read in the order p_poduzece, p_nivo, p_skladiste,
     * p_trgovina, p_godina, p_status, p_operater. Fewer raise ArrayIndexOutOfBoundsException
     * before any window opens.
     */
    public static void main(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina =  args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

        try {
            // A failure here is only printed. Execution continues to the settings lookups below,
            // which fall back to "N/A" for any missing key.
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
        
        


        try{
            String databaseDriverName = dbDriver;
            // Loading and instantiating the driver class registers it with DriverManager before
            // the connection is requested. Any failure is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
        }
        
        
       JFrame frame = new Ma01p05_11();
       frame.addWindowListener(new WindowAdapter() {
 	    @Override
	public void windowClosing(WindowEvent e) {
	try{
		con.close();
	}catch (Exception sqle){
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
	}
		
	}
	});

       frame.setVisible(true);
    }
}
