/*
 * Shows the rows of table teftpos for one company in a Swing table, with buttons that open the
 * programs Ka06p02_1 to Ka06p02_5, a refresh and a help PDF. The constructor takes seven context
 * values from the command line, reads settings through IniXml, opens one JDBC connection kept in
 * con, and fills the table through getFileStats. The add, edit, delete, print and search buttons
 * first pass the context plus a program name to Autorizacija.K_Autorizacija, and call that program
 * only when it returns true; otherwise Fun.Greska is called with f1. pomrefresh reruns the same
 * query into _model and reapplies the column layout, and the connection is closed when the window
 * closes.
 */
package hr.obradex.kasatrg.ka06p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/******************************************************************/
/*    U prozoru se ispisuju raspoloživi EftPOS uređaji            */
/*    Podržano je dodavanje, ispravak, brisanje, štampa, pomoć    */
/******************************************************************/

public class Ka06p02 extends MyJFrame {
        /**
         * Base name of the help file; the help button appends .pdf to it under helpDirectory.
         */
        public String w_prghelp = "Ka06p02";
        public String helpDirectory = "";
        public String databaseDirectory = "";
        public String sNameOfPdf = "";
        public String acrobatpath = "";
        public String pdfDirectory = "";

        /**
         * JDBC settings filled from IniXml in the constructor; each keeps the default N/A when
         * opcije has no such entry.
         */
        public String dbDriver = "";
        public String dbUrl = "";
        public String dbUser = "";
        public String dbPassword = "";
        /**
         * Single connection used by getFileStats and closed by the window listener; it stays null
         * if loading the driver or connecting fails.
         */
        public Connection con;
        public int wbrojac = 0;
        /**
         * Status line under the table; the buttons set it to red text, empty after a call or a
         * prompt when no row is selected.
         */
        JLabel poruka;
        /**
         * Appended unchanged after the company condition in getFileStats and sent to the print
         * program in par[7]; it starts empty, so the query then filters by company only.
         */
        public String sql_where = "";

        /**
         * Context from args[0] to args[6]; the first six are copied into par[0] to par[5] for
         * every called program.
         */
        public String p_poduzece = "0";
        public String p_nivo = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";

        /**
         * The frame itself, so the anonymous listeners can pass it to the called programs and to
         * Fun.Greska.
         */
        Ka06p02 f1;
        JTable jt;
        Vector vnames;
        /**
         * Model used only by pomrefresh; the table first gets its own model built from stats, so
         * the first refresh switches jt over to _model.
         */
        DefaultTableModel _model = new DefaultTableModel();

/**
 * args needs at least seven entries; with fewer, args[6] throws ArrayIndexOutOfBoundsException,
 * which main catches.
 */
public Ka06p02(String[] args) {

super.setTitle("Održavanje EftPOS uređaja");
setSize(800,530);
Fun.center(this);
f1=this;

// parametri iz main programa
p_poduzece = args[0];
p_nivo =  args[1];
p_skladiste =  args[2];
p_trgovina =  args[3];
p_godina =  args[4];
p_status =  args[5];
p_operater = args[6];

try {
        // A failure here is only printed and construction goes on.
        IniXml.IniXml();
}
catch (Exception ep) {
        ep.printStackTrace();
}

helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
dbUrl = IniXml.opcije.get("dbUrl", "N/A");
dbUser = IniXml.opcije.get("dbUser", "N/A");
dbPassword = IniXml.opcije.get("dbPassword", "N/A");

try {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find it for getConnection; any failure is
        // only printed and leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
} catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
}

addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
                try {
                        // The empty catch also absorbs the NullPointerException when con was never
                        // opened.
                        con.close();
                } catch (Exception e1) {};
        }
});

// napravi tablicu
Vector stats = getFileStats(args);

// Colum Names
vnames  = new Vector();
vnames.add("Šifra");
vnames.add("Naziv");
vnames.add("IP adresa");
vnames.add("Port");

// Table
jt = new JTable(stats, vnames);
// With auto resize off, the preferred widths below are the actual column widths, and the scroll
// pane scrolls horizontally when they exceed the view.
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
jt.setColumnSelectionAllowed(false);

JScrollPane jsp = new JScrollPane(jt); 
getContentPane().add(jsp,BorderLayout.CENTER);
getContentPane().setBounds(75, 90, 800, 800);

// izgled tablice
Font pomfont = new Font("Dialog", Font.BOLD, 12);
jt.getTableHeader().setFont(pomfont); 	
// The widths 100, 300, 250 and 120 add up to 770 pixels, just under the 800 pixel frame.
jt.getColumnModel().getColumn(0).setPreferredWidth(100) ;
jt.getColumnModel().getColumn(1).setPreferredWidth(300) ;
jt.getColumnModel().getColumn(2).setPreferredWidth(250) ;
jt.getColumnModel().getColumn(3).setPreferredWidth(120) ;

// Column 0 holds Integer codes and is right-aligned; the three text columns are left-aligned.
DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 		
DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 		

TableColumn namecol0 = jt.getColumnModel().getColumn(0);
namecol0.setCellRenderer(renderer_right);
TableColumn namecol1 = jt.getColumnModel().getColumn(1);
namecol1.setCellRenderer(renderer_left);
TableColumn namecol2 = jt.getColumnModel().getColumn(2);
namecol2.setCellRenderer(renderer_left);
TableColumn namecol3 = jt.getColumnModel().getColumn(3);
namecol3.setCellRenderer(renderer_left);

// napravi sve tipke
JButton JB_dodavanje= new JButton("Dodavanje");
JB_dodavanje.setMnemonic('D');
JButton JB_ispravak = new JButton("Ispravak");
JB_ispravak.setMnemonic('I');
JButton JB_brisi= new JButton("Brisanje");
JB_brisi.setMnemonic('B');
JButton JB_stampa= new JButton("Štampa");
JB_stampa.setMnemonic('P');
JButton JB_trazi= new JButton("Traži");
JB_trazi.setMnemonic('T');
JButton JB_refres		= new JButton("Osvježi");
JB_refres.setMnemonic('O');
JButton JB_help= new JButton("Pomoć");
JB_help.setMnemonic('H');

JB_dodavanje.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)  {
                // Slot 6 first names the program to authorize, then is overwritten with the
                // operator before the call; slot 7 stays empty here.
                String [] par = {"","","","","","","",""};
                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                par[6] = "Ka06p02_1";
		if (Autorizacija.K_Autorizacija( par )) { try {
                par[6] = p_operater;
                Ka06p02_1.main(par,f1); 
                poruka.setForeground(Color.red);
                poruka.setText("");
                }
                catch (Exception ep) {
                        ep.printStackTrace();
                }}
		else
		{
		Fun.Greska(f1);
		}
        }
});

JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)  {
                String [] par = {"","","","","","","",""};
                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                par[6] = "Ka06p02_2";

                // selektirani element
                int yk = jt.getSelectedRow();

		// Authorization is checked before the selection, so a refused user gets Fun.Greska even
		// with no row selected; yk is -1 when nothing is selected.
		if (Autorizacija.K_Autorizacija( par )) { try {
                par[6] = p_operater;
                if (yk > -1 ) {
                // The code from column 0 of the selected row goes to par[7], and the selection is
                // cleared before the called program runs.
                par[7] = jt.getValueAt(yk,0).toString().trim();
                jt.clearSelection();
                Ka06p02_2.main(par,f1); 
                poruka.setForeground(Color.red);
                poruka.setText("");
                }
                else {
                poruka.setForeground(Color.red);
                poruka.setText("Selektiraj šifru za ispravak");
                }
                }
                catch (Exception ep) {
                        ep.printStackTrace();
                }}
		else
		{
		Fun.Greska(f1);
		}
        }
});

JB_brisi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)  {
        
        int yk = jt.getSelectedRow();
        
        // Ten slots, of which only 0 to 7 are filled; yk is read before authorization, and par[7]
        // gets the selected code as in the edit action.
        String [] par = {"","","","","","","","","",""};
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6] = "Ka06p02_3";

	if (Autorizacija.K_Autorizacija( par )) { try {
        if (yk > -1 ) {
        par[6] = p_operater;
        par[7] = jt.getValueAt(yk,0).toString().trim();
        Ka06p02_3.main(par,f1); 
        poruka.setForeground(Color.red);
        poruka.setText("");
        }
        else {
        poruka.setForeground(Color.red);
        poruka.setText("Selektiraj šifru za brisanje");
        }
        }
        catch (Exception ep) {
                ep.printStackTrace();
        }}
	else
	{
	Fun.Greska(f1);
	}
	}
});

JB_stampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)  {
        String [] par = {"","","","","","","","","",""};
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6] = "Ka06p02_5";

	if (Autorizacija.K_Autorizacija( par )) { try {
        par[6] = p_operater;
        // The print program gets the current sql_where in par[7] and is called through a new
        // instance, without f1.
        par[7] = sql_where;
        Ka06p02_5 myprg = new Ka06p02_5();
        myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText("");
		}
	        catch (Exception ep) {
	                ep.printStackTrace();
	        }}
		else
		{
		Fun.Greska(f1);
		}
	        
        }
});

JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        // Only seven slots, and par[6] still holds the program name, not the operator, when
        // Ka06p02_4 is called.
        String [] par = {"","","","","","",""};
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6] = "Ka06p02_4";

	if (Autorizacija.K_Autorizacija( par )) { try {
        Ka06p02_4.main(par,f1); 
        poruka.setForeground(Color.red);
        poruka.setText("");
        }
        catch (Exception ep) {
                ep.printStackTrace();
        }}
	else
	{
	Fun.Greska(f1);
	}
        
        }
});

JB_refres.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
                pomrefresh();
        }
});

// activate help
JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // With helpDirectory set to /help the path becomes /help/Ka06p02.pdf, passed to
                // Fun.run as the only array element.
                ppp[0] =  helpDirectory+"/"+w_prghelp+".pdf";
                try {
                Fun.run(ppp);
                }
                catch (Exception e) { e.printStackTrace(); }
        }
});

// Poruka
poruka = new JLabel(" ");
// The label is created after the listeners, which read poruka only when clicked, so it is already
// assigned by then.
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
JPanel p1 = new JPanel();
// JPanel uses FlowLayout by default, which ignores the BorderLayout constraint and centres its
// components in one row.
p1.add(poruka, BorderLayout.CENTER);

// ubaci skupinu tipki u panel
JPanel p = new JPanel();
p.add(JB_dodavanje,BorderLayout.CENTER);
p.add(JB_ispravak,BorderLayout.CENTER);
p.add(JB_brisi,BorderLayout.CENTER);
p.add(JB_stampa,BorderLayout.CENTER);
p.add(JB_trazi,BorderLayout.CENTER);
p.add(JB_refres,BorderLayout.CENTER);
p.add(JB_help,BorderLayout.CENTER);

// dodaj content i komponente
Container contentPane = getContentPane();
// Adding jsp again moves it from the centre region, where it was added earlier, to the north, so
// p1 takes the centre and the buttons the south.
contentPane.add(jsp, BorderLayout.NORTH);
contentPane.add(p1, BorderLayout.CENTER);
contentPane.add(p, BorderLayout.SOUTH);

}

/**
 * Returns one Vector per row: the Integer code, then trimmed name, IP address and port strings.
 * Only args[0] is read. On any exception, including a null con, it prints the error and returns
 * null.
 */
public Vector getFileStats( String[] args) {
        try {

        // With args[0] " 5 " and an empty sql_where, the tail becomes where poduzece = 5 order by
        // 1, so rows are sorted by sifpos.
        String sql = "select "
        +" sifpos  "
        +",  nazpos  "
        +",  ipadresa"
        +",  port     " 
        +"  from teftpos "
        +" where poduzece = " + args[0].trim()
        + sql_where
        + " order by 1";

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        Vector results = new Vector();
        Vector red = null;
        while (rs.next()) {
        red = new Vector();

        // getInt returns 0 for a NULL sifpos.
        red.add(new Integer(rs.getInt("sifpos")));
        red.add(Fun.myGetString(rs,"nazpos").trim());
        red.add(Fun.myGetString(rs,"ipadresa").trim());
        red.add(Fun.myGetString(rs,"port").trim());

        results.add(red);
        }
        // Closed only on the success path; an exception skips these calls.
        rs.close();
        stmt_read.close();
        return results;
        }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
        }
}

// osvježi SQL i tablicu
public void pomrefresh() {

        
        // par follows the constructor's args layout, though getFileStats reads only par[0].
        String [] par = {"","","","","","",""};
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6] = p_operater;


        Vector pom = getFileStats (par);

        _model.setDataVector(pom, vnames);
        // setModel rebuilds the columns from the model, discarding the widths and renderers set
        // earlier, which is why they are applied again below.
        jt.setModel(_model);

        // dodjeli default column width
        jt.getColumnModel().getColumn(0).setPreferredWidth(100) ;
        jt.getColumnModel().getColumn(1).setPreferredWidth(300) ;
        jt.getColumnModel().getColumn(2).setPreferredWidth(250) ;
        jt.getColumnModel().getColumn(3).setPreferredWidth(120) ;

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);           
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);               
        
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);

}

/**
 * Builds and shows the frame; an exception thrown during construction is printed with Error in
 * main and no frame is shown.
 */
public static void main(  String[] args ) {
try { Ka06p02 tf = new Ka06p02(args); 
        tf.setVisible(true);
        }
        catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
}
}
}
