/*
 * Collects a range of partner codes and two filter flags, then starts Ma01p05_13 by calling its
 * main with an eleven-element argument array. main stores the seven program arguments and the XML
 * settings in static fields before building the frame. It must do so first, because the
 * constructor passes p_poduzece to both partner combos and the OK handler forwards the stored
 * values. This class reads the database settings but opens no connection itself. Clear resets the
 * range, Exit closes the window through a posted window-closing event, and Help opens a PDF.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ma01p05_12 extends MyJFrame implements ActionListener{
    
    /**
     * Integer format with grouping turned off. A code such as 12345 is then shown and read back as
     * "12345" without separators, which Integer.parseInt in the OK handler needs.
     */
    private NumberFormat cijeli_brojevi;
    
    public static String w_prghelp="Ma01p05_12";
    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static Connection con;    

    public static int wbrojac = 0;
    
    
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    

    protected JLabel poruka;
    public String werrmsg="";

    
    public JFormattedTextField sifpartod;
    public JFormattedTextField sifpartdo;
    JCheckBox b_imamb;
    JCheckBox b_imaoib;
    
    public int w_mijenjanje=0;
    

        /**
         * Holds this frame so the Exit listener's Runnable can hide and close it.
         */
        Ma01p05_12 frame;

        public Ma01p05_12() {

            super.setTitle(Fun.Convert("[tampa partnera - II"));

            frame = this;

            cijeli_brojevi = NumberFormat.getIntegerInstance();
            cijeli_brojevi.setGroupingUsed(false);
            sifpartod = new JFormattedTextField(cijeli_brojevi);
            sifpartdo = new JFormattedTextField(cijeli_brojevi);
            
            // Each combo is tied to one of the two range fields and limited to the company in
            // p_poduzece.
            M_Tpartner_Combo  Csifpartod = new M_Tpartner_Combo (sifpartod, 15, p_poduzece);
            M_Tpartner_Combo  Csifpartdo = new M_Tpartner_Combo (sifpartdo, 15, p_poduzece);
            
            b_imamb = new JCheckBox();
            b_imaoib = new JCheckBox();
            
            
            JLabel sifpartodLabel = new JLabel("Od \u0160ifre partnera : ");
            JLabel sifpartdoLabel = new JLabel("Do \u0160ifre partnera : ");
            JLabel imambLabel = new JLabel("Ima MB  : ");
            JLabel imaoibLabel = new JLabel("Ima OIB : ");

            sifpartodLabel.setLabelFor(sifpartod);
            sifpartdoLabel.setLabelFor(sifpartdo);
            imambLabel.setLabelFor(b_imamb);
            imaoibLabel.setLabelFor(b_imaoib);

            sifpartod.setToolTipText("Unosi se po\u010detna \u0161ifra poslovnog partnera");
            sifpartdo.setToolTipText("Unosi se zavr\u0161na \u0161ifra poslovnog partnera");
            b_imamb.setToolTipText(Fun.Convert("Samo one koji imaju MB?"));
            b_imaoib.setToolTipText(Fun.Convert("Samo one koji imaju OIB?"));


            sifpartodLabel.setDisplayedMnemonic(KeyEvent.VK_O);
            sifpartdoLabel.setDisplayedMnemonic(KeyEvent.VK_D);
            imambLabel.setDisplayedMnemonic(KeyEvent.VK_M);
            imaoibLabel.setDisplayedMnemonic(KeyEvent.VK_B);

            sifpartod.setValue( new Integer(0) );
            sifpartdo.setValue( new Integer(0) );
            b_imamb.setSelected(false);
            // By default only the OIB filter is on, so OK without changes passes "0" for MB and
            // "1" for OIB.
            b_imaoib.setSelected(true);
            

            sifpartod.setColumns(5);
            sifpartdo.setColumns(5);
            // The run of spaces gives the message label an initial width in the grid before any
            // message is set.
            poruka = new JLabel("                                      ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();


            textControlsPane.setLayout(gridbag);


            c.anchor = GridBagConstraints.EAST;

            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;

            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(sifpartodLabel, c);
            textControlsPane.add(sifpartodLabel);

            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(sifpartdoLabel, c);
            textControlsPane.add(sifpartdoLabel);

            // From here on, fields and combos are left-aligned next to their right-aligned labels
            // in column 0.
            c.anchor = GridBagConstraints.WEST;
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(sifpartod, c);
            textControlsPane.add(sifpartod);

            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(sifpartdo, c);
            textControlsPane.add(sifpartdo);

            c.gridx = 2;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpartod, c);
            textControlsPane.add(Csifpartod);
            
            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpartdo, c);
            textControlsPane.add(Csifpartdo);


            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(imambLabel, c);
            textControlsPane.add(imambLabel);

            c.gridx = 1;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_imamb, c);
            textControlsPane.add(b_imamb);
            
            
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(imaoibLabel, c);
            textControlsPane.add(imaoibLabel);

            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_imaoib, c);
            textControlsPane.add(b_imaoib);
            
            
            

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            // Row 4 stays empty and takes no height, so gridy 5 places the message directly under
            // the OIB check box.
            c.gridy = 5;
            gridbag.setConstraints(poruka, c);  
            textControlsPane.add(poruka);





            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);


            final JPanel p = new JPanel();

            final JButton wok = new JButton("OK");

            final JButton wcancel = new JButton("Clear");

            final JButton wexit = new JButton("Exit");

            final JButton whelp = new JButton("Pomo\u0107");


            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);
            wexit.setMnemonic(KeyEvent.VK_X);
            whelp.setMnemonic(KeyEvent.VK_H);


            wok.addActionListener(new ActionListener(){ 
                public void actionPerformed(ActionEvent e){ 
                    poruka.setText(" ");
                    
                    try{
                        // Eleven slots. Slots 0 to 5 copy this program's arguments, and slot 6
                        // carries the name "Ma01p05_13" where this class's own main reads
                        // p_operater. Slots 7 and 8 hold the code range, and 9 and 10 the flags.
                        String[] par = {"","","","","","","","","","",""};
                        
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Ma01p05_13";

                        // These first assignments are overwritten by the ordering below.
                        par[7] = sifpartod.getText();
                        par[8] = sifpartdo.getText();

                        // Non-numeric or empty text throws NumberFormatException, which the catch
                        // only prints, so nothing is launched.
                        int wp1 = Integer.parseInt(sifpartod.getText()); 
                        int wp2 = Integer.parseInt(sifpartdo.getText()); 

                        // Puts the smaller code first: from 500 to 100 gives par[7]="100" and
                        // par[8]="500". Equal codes take the else branch with the same result.
                        if( wp1 < wp2 ){
                            par[7] = sifpartod.getText();
                            par[8] = sifpartdo.getText();
                        }else{
                            par[7] = sifpartdo.getText();
                            par[8] = sifpartod.getText();
                        }

                        par[9] = "0";
                        // Each check box becomes "1" when selected and "0" otherwise.
                        if( b_imamb.isSelected() ){
                            par[9] = "1";
                        }
                        
                        par[10] = "0";
                        if( b_imaoib.isSelected() ){
                            par[10] = "1";
                        }

                        // An instance of Ma01p05_13 is created and then its static main receives
                        // par. Both run on the event thread inside this try, so any exception is
                        // printed and this window stays open.
                        new Ma01p05_13();
                        Ma01p05_13.main(par);

                  }catch(Exception ep){
                     ep.printStackTrace();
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

            // Builds helpDirectory plus "/Ma01p05_12.pdf" as a one-element argument array for
            // Fun.run. A missing setting gives "N/A/Ma01p05_12.pdf".
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try{ 
                Fun.run(ppp);
            }catch(Exception e){
                e.printStackTrace();
            }
            }
         });

        wexit.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {

                Runnable doWorkRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // Runs after the click finishes because it is posted with invokeLater. The
                        // frame is hidden, then a WINDOW_CLOSING event is sent so the frame's
                        // close handling runs as if the user had closed it.
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

                    }
                };

                SwingUtilities.invokeLater(doWorkRunnable);

            }
        });




            p.add(wok);
            p.add(wcancel);
            p.add(wexit);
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
         * Empty ActionListener method; each button has its own anonymous listener.
         */
        public void actionPerformed(ActionEvent e){ 
        }

        /**
         * Resets both codes to 0 and w_mijenjanje but leaves the check boxes as they are. Always
         * returns true.
         */
        private boolean clear_data(){

            sifpartod.setValue( new Integer(0) );
            sifpartdo.setValue( new Integer(0) );

            w_mijenjanje=0;

         return true;
        }




 

    /**
     * Needs at least seven arguments, read in the order p_poduzece, p_nivo, p_skladiste,
     * p_trgovina, p_godina, p_status, p_operater. Fewer throw ArrayIndexOutOfBoundsException. The
     * OK handler forwards the first six of them.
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
            // A failed load is only printed, and the lookups below still run, using "N/A" for
            // missing keys.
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




       JFrame frame = new Ma01p05_12();
       // Size and centring are set here, not in the constructor, so a frame built elsewhere keeps
       // its default size.
       frame.setSize(500, 240);
       Fun.center(frame);

       frame.setVisible(true);
    }
}
